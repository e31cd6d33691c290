/*
 * Robolectric tests of sharing from the Advice screen. Each test starts from reset static state
 * and a created database. It stores advice type B and sets avgA to 81, then opens Advice. The
 * email test inspects the chooser intent that the email button starts. The Facebook test drives
 * its button through the offline, first-post and repeat-post cases by reading the toasts it shows.
 */
package com.welribex.marryormoveon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdviceShareTest {

	private Application app;
	private SharedPreferences prefs;
	private Advice advice;

	@Before
	public void openAdvice() throws Exception {
		AppState.reset();
		app = RuntimeEnvironment.getApplication();
		new MarryMoveOnDB(app).createDataBase(); // as Home does first
		prefs = app.getSharedPreferences("AdviseType", Context.MODE_PRIVATE);
		// The advice type B is what yields the Marry! text checked below.
		prefs.edit().putString("AdviseType", "B").commit();
		// Advice shows this value as its compatibility line, Compatibility: 81%.
		Questions.avgA = 81;
		advice = Robolectric.buildActivity(Advice.class, new Intent(app, Advice.class)).setup().get();
	}

	@Test
	public void emailCarriesScoreAdviceAndSubject() {
		advice.findViewById(R.id.emailbtn).performClick();
		Intent chooser = shadowOf(advice).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// startsWith allows for any text Advice appends after the advice paragraph.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Compatibility: 81%\n\nMarry!\n\n"
				+ "You two are a strong match. You trust each other, enjoy each other and want the same things.\n\n"));
		assertEquals("Marry Or Move On App", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void facebookSignsInPostsOnceAndNeedsNetwork() throws InterruptedException {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the button refuses before signing in, so no token is stored.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("You are not connected to Internet.", tapFacebook());
		assertEquals("", prefs.getString("FbAccToken", ""));

		// Puts back the network info saved above instead of building a new one.
		shadowOf(cm).setActiveNetworkInfo(online);
		assertEquals("Message posted to your facebook wall!", tapFacebook());
		// The stored FbAccToken must equal the access token held by
		// MarryMoveApplication.mFacebook.
		assertEquals(MarryMoveApplication.mFacebook.getAccessToken(), prefs.getString("FbAccToken", ""));
		assertEquals("Message is already posted to your facebook wall!", tapFacebook());
	}

	private String tapFacebook() throws InterruptedException {
		// Taking the count before the click lets await wait for this tap's toast rather than an
		// earlier one, since the post may finish on another thread.
		int shown = ShadowToast.shownToastCount();
		advice.findViewById(R.id.fb_btn).performClick();
		AppState.await(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}
}
