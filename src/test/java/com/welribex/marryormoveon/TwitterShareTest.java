package com.welribex.marryormoveon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.TwitterStandIn;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {

	/** twitter4j reads these once, when TwitterApp first uses it. */
	@BeforeClass
	public static void startStandIn() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String base = "http://127.0.0.1:" + port + "/";
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
		System.setProperty("twitter4j.restBaseURL", base + "1.1/");
		TwitterStandIn.main(new String[] { "" + port });
	}

	@Test
	public void firstTapSignsInAndPostsSecondPostsAgainAndIsRefusedAsDuplicate() throws Exception {
		MarryMoveOnDB db = new MarryMoveOnDB(RuntimeEnvironment.getApplication());
		db.createDataBase(); // as Marry_Move does
		db.close();
		RuntimeEnvironment.getApplication().getSharedPreferences("AdviseType", Context.MODE_PRIVATE).edit()
				.putString("AdviseType", "A").commit();
		Advice advice = Robolectric.buildActivity(Advice.class).setup().get();
		View twt = advice.findViewById(R.id.twt_btn);
		twt.performClick();
		AppState.await(() -> ShadowDialog.getShownDialogs().size() == 2); // after the ad
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView page = shadowOf(web);
		HttpURLConnection c = (HttpURLConnection) new URL(page.getLastLoadedUrl()).openConnection();
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, c.getHeaderField("Location")));
		assertFalse(dialog.isShowing());

		AppState.await(() -> ShadowToast.showedToast("Posted to Twitter"));
		assertTrue(ShadowToast.showedToast("Connected to Twitter as " + TwitterStandIn.SCREEN_NAME));
		String text = "Check your compatibility with your partner with this App"
				+ "  http://play.google.com/store/apps/details?id=com.welribex.marryormoveon";
		assertEquals(text, TwitterStandIn.lastStatus);

		twt.performClick();
		AppState.await(() -> ShadowToast.showedToast("Post is duplicate "));
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowLog.getLogsForTag("Execption in Post to Twitter").get(0).msg
				.contains("Status is a duplicate."));
	}
}
