/*
 * reset() sets every static field the screens keep progress in back to its starting value, and
 * await() polls a condition while draining the main looper. Tests call reset() in their setup
 * before opening any activity.
 */
package com.welribex.marryormoveon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welribex.utilities.Utilities;

import java.util.function.BooleanSupplier;

/**
 * Puts the app's static progress back to a fresh start (Robolectric keeps statics between tests),
 * and waits for the app's worker threads.
 */
final class AppState {

	static void reset() {
		Questions.count = 0;
		// Question numbering starts at 1, not 0.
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

	/** Runs the main looper until done holds, for at most about 10 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Each round idles the main looper so that runnables posted by worker threads run, then
		// sleeps 50 ms to give those threads time. After 200 rounds the final assertion fails the
		// test.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}
}
