package com.welribex.marryormoveon;

import com.welribex.utilities.Utilities;

/** Puts the app's static progress back to a fresh start; Robolectric keeps statics between tests. */
final class AppState {

	static void reset() {
		Questions.count = 0;
		Questions.NewQuesCount = 1;
		Questions.QuesCount = 1;
		Questions.avgA = 0;
		Questions.YouHigh = Questions.HimHigh = Questions.BothHigh = Questions.TrustHigh = 0;
		Marry_Move.YouPercentageValue = Marry_Move.HimHerPercentageValue = "0%";
		Marry_Move.BothPercentageValue = Marry_Move.TrustPercentageValue = "0%";
		Marry_Move.QuestionData._question_list = null;
		Marry_Move.con = null;
		Utilities._mtypeA.clear();
		Utilities._mtypeB.clear();
		Utilities._mtypeC.clear();
		Utilities._mtypeD.clear();
		Splash.visible = 0;
	}
}
