/*
 * Robolectric tests that walk the questionnaire end to end. Home's gender buttons open the
 * Marry_Move board, each board tile opens Questions for its section, and finishing all four
 * sections leads to Advice. The helpers click one answer button per digit of a string, then pause
 * and resume the board so it shows updated percentages. Several tests read MarryDB.sqlite directly
 * to check what the screens stored, and AppState.reset() runs before each test so no earlier
 * progress carries in.
 */
package com.welribex.marryormoveon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

	/**
	 * Answer buttons in order, so a digit from 0 to 3 in an answer string picks one of them.
	 */
	static final int[] ANS = {R.id.trust_honesty_comm_btn, R.id.honesty_comm_btn, R.id.trust_btn, R.id.trust_btn4};
	/**
	 * The percentage labels of the You, Him/Her, Both and Trust sections on the board.
	 */
	static final int[] PCT = {R.id.you_prnstg_txt, R.id.him_her_prnstg_txt, R.id.both_prnstg_txt, R.id.trust_txt};
	// You answers 1,2,1,0 -> (5,3,1,3)+(1,0,3,2)+(3,3,1,4)+(4,5,0,2) = A13 B11 C5 D11
	static final String YOU = "1210";
	/**
	 * Set by board(), then reused by section() and the tests to reach the same board.
	 */
	ActivityController<Marry_Move> board;

	@Before
	public void setUp() {
		AppState.reset();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling after each click runs whatever the click posted before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	Marry_Move board(int gender) {
		Home h = Robolectric.buildActivity(Home.class).setup().get();
		click(h, gender);
		// Home must finish after a gender is chosen, so going back does not return to it.
		assertTrue(h.isFinishing());
		board = Robolectric.buildActivity(Marry_Move.class, shadowOf(h).getNextStartedActivity()).setup();
		return board.get();
	}

	/** Opens the tile's section, clicks the answers (indexes of the four buttons), returns to the board. */
	Questions section(int tile, String answers) {
		click(board.get(), tile);
		Intent i = shadowOf(board.get()).getNextStartedActivity();
		assertEquals(Questions.class.getName(), i.getComponent().getClassName());
		Questions q = Robolectric.buildActivity(Questions.class, i).setup().get();
		for (char c : answers.toCharArray())
			click(q, ANS[c - '0']);
		assertTrue(q.isFinishing());
		// Once the final section is done the board is finishing, so it is not resumed; otherwise
		// pause and resume make it show the new percentages.
		if (!board.get().isFinishing())
			board.pause().resume();
		return q;
	}

	/** Him 1,2 -> A6 B5 C3 D8 (high 80); Both -> A20 B21 C11 D19 (high 52.5 -> 52); Trust -> B38 (high 95). */
	Questions playAll() {
		section(R.id.you, YOU);
		section(R.id.him_her, "12");
		section(R.id.both, "01201310");
		return section(R.id.trust, "00000001");
	}

	@Test
	public void genderOpensTheBoard() {
		// Each gender button passes its name in the Gender extra, and the new board starts at 0%.
		assertEquals("Male", board(R.id.male_Button).getIntent().getStringExtra("Gender"));
		assertEquals("0%", text(board.get(), R.id.you_prnstg_txt));
		assertEquals("Female", board(R.id.female_Button).getIntent().getStringExtra("Gender"));
	}

	@Test
	public void sectionsOpenOnlyInOrder() {
		Marry_Move m = board(R.id.male_Button);
		int[] tiles = {R.id.him_her, R.id.both, R.id.trust};
		String[] msg = {"Please give all answers about \"You\"first",
				"Please give all answers about \"You\" & \"Him\" first", "Please give all answers of above all first"};
		// Later tiles are tried with nothing answered; each is refused with its own toast and
		// starts no activity.
		for (int k = 0; k < 3; k++) {
			click(m, tiles[k]);
			assertEquals(msg[k], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(m).getNextStartedActivity());
		}
	}

	@Test
	public void youSectionIsScoredFromTheAnswers() {
		Marry_Move m = board(R.id.male_Button);
		section(R.id.you, YOU);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(m.getDatabasePath("MarryDB.sqlite").getPath(), null, 0);
		Cursor c = db.rawQuery("select * from TypeTable where uid = 1", null);
		assertTrue(c.moveToFirst());
		// Row uid 1 holds the You section: its id, then each type sum from the YOU comment times
		// 5. For example, A is 13 × 5 = 65 and C is 5 × 5 = 25.
		assertArrayEquals(new int[] {1, 65, 55, 25, 55},
				new int[] {c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4)});
		db.close();
		// Four answers out of four give 100%.
		assertEquals("100%", text(m, R.id.you_prnstg_txt));
		assertEquals("Level Completed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSectionLeftHalfwayReopensAtItsNextQuestion() {
		Marry_Move m = board(R.id.male_Button);
		click(m, R.id.you);
		Questions q = Robolectric.buildActivity(Questions.class, shadowOf(m).getNextStartedActivity()).setup().get();
		click(q, ANS[0]);
		click(q, R.id.home_ll);
		board.pause().resume();
		// One You answer out of four gives 25%.
		assertEquals("25%", text(m, R.id.you_prnstg_txt));
		click(m, R.id.you);
		q = Robolectric.buildActivity(Questions.class, shadowOf(m).getNextStartedActivity()).setup().get();
		// The section reopens at question 2 rather than starting over.
		assertEquals("2", text(q, R.id.txt_que_Cnt));
		assertEquals("Can you be yourself around your partner?", text(q, R.id.ques_tst_txt));
	}

	@Test
	public void valueTableTakesEachSectionsValue() {
		MarryMoveOnDB db = new MarryMoveOnDB(board(R.id.male_Button));
		db.openDataBase();
		db.update_you("100%");
		db.update_him("50%");
		db.update_both("12%");
		// Values are stored as given, with or without a percent sign.
		db.update_trust("0");
		ValueData v = db.getvalue().get(0);
		db.close();
		assertArrayEquals(new String[] {"100%", "50%", "12%", "0"},
				new String[] {v.you_value, v.him_value, v.both_value, v.trust_value});
	}

	@Test
	public void allSectionsGiveTheAdvice() {
		board(R.id.female_Button);
		Questions q = playAll();
		assertTrue(board.get().isFinishing());
		// Advice is started by the last Questions screen, not by the board.
		Advice a = Robolectric.buildActivity(Advice.class, shadowOf(q).getNextStartedActivity()).setup().get();
		// (65 + 80 + 52 + 95) / 4 = 73 -> A, Advise_Table row 1
		assertEquals("Compatibility: 73%", text(a, R.id.txt_adviceNo));
		assertEquals("Marry, and keep talking", text(a, R.id.txt_advice));
		assertTrue(text(a, R.id.txt_ques).startsWith("You two fit well."));
	}

	@Test
	public void finalResultOnlyAfterAllAnswers() {
		click(board(R.id.male_Button), R.id.finl_rslt);
		assertEquals("Please give all answers", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(board.get()).getNextStartedActivity());
		Questions q = playAll();
		Activity a = Robolectric.buildActivity(Advice.class, shadowOf(q).getNextStartedActivity()).setup().get();
		// Going back from Advice starts a new Marry_Move, where the final result is now allowed.
		a.onBackPressed();
		Marry_Move m = Robolectric.buildActivity(Marry_Move.class, shadowOf(a).getNextStartedActivity()).setup().get();
		click(m, R.id.finl_rslt);
		assertEquals(Advice.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetClearsEverySection() {
		Marry_Move m = board(R.id.male_Button);
		click(m, R.id.reset);
		// With nothing answered, reset only shows a toast and asks for no confirmation.
		assertEquals("No value to reset", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		section(R.id.you, YOU);
		section(R.id.him_her, "12");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(m.getDatabasePath("MarryDB.sqlite").getPath(), null, 0);
		// Marks the first six questions as answered directly in the database, so the count below
		// shows that reset clears the status column.
		db.execSQL("update Question_table set status = 'Y' where _quesid <= 6");
		click(m, R.id.reset);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Checks the labels right after reset and again after a pause and resume, so both the
		// shown text and the values reloaded on resume must be zero.
		for (int k = 0; k < 2; k++, board.pause().resume())
			for (int id : PCT)
				assertEquals("0%", text(m, id));
		Cursor c = db.rawQuery("select count(*) from Question_table where status = 'Y'", null);
		assertTrue(c.moveToFirst());
		assertEquals(0, c.getInt(0));
		db.close();
	}
}
