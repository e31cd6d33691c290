/*
 * Runs the OAuth sign-in in three steps. authorize() fetches a request token on a worker thread,
 * showLoginDialog loads the authorization page in a WebView dialog, and the redirect to
 * CALLBACK_URL hands the verifier to processToken, which trades it for an access token and saves
 * the session. All results reach the TwDialogListener through handler. mRequestToken is shared
 * between authorize and processToken, so a sign-in must begin with authorize. A saved token is
 * loaded into the client by the constructor, so updateStatus can post without signing in again.
 */
package com.welribex.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitter sign-in and posting over twitter4j. The session (token, secret and screen name) is kept
 * in the SharedPreferences named Utilities.PREFERENCE_NAME.
 */
public class TwitterApp {

	public static final String CALLBACK_URL = "twitterapp://connect";

	private final Activity context;
	private final Twitter mTwitter;
	private final SharedPreferences session;
	/**
	 * Bound to the looper of the thread that builds the object, so TwitterApp must be built on the
	 * main thread for listener calls to land there.
	 */
	private final Handler handler = new Handler();
	/**
	 * Must be set before authorize(), because every success and error path calls it without a null
	 * check.
	 */
	private TwDialogListener mListener;
	private RequestToken mRequestToken;

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	public TwitterApp(Activity context, String consumerKey, String consumerSecret) {
		this.context = context;
		session = context.getSharedPreferences(Utilities.PREFERENCE_NAME, Context.MODE_PRIVATE);
		mTwitter = new TwitterFactory().getInstance();
		mTwitter.setOAuthConsumer(consumerKey, consumerSecret);
		if (hasAccessToken()) {
			mTwitter.setOAuthAccessToken(new AccessToken(session.getString("oauth_token", null),
					session.getString("oauth_token_secret", null)));
		}
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		// The presence of oauth_token alone counts as signed in. processToken writes the token,
		// secret and name together in one commit.
		return session.getString("oauth_token", null) != null;
	}

	public String getUsername() {
		// Returns an empty string until a sign-in has stored user_name.
		return session.getString("user_name", "");
	}

	/**
	 * Makes a network call and throws TwitterException on failure, so it must not run on the main
	 * thread.
	 */
	public void updateStatus(String status) throws TwitterException {
		mTwitter.updateStatus(status);
	}

	/**
	 * Gets a request token off the main thread, then shows the authorization page. The page's
	 * redirect to CALLBACK_URL carries the verifier that completes the sign-in.
	 */
	public void authorize() {
		new Thread() {
			@Override
			public void run() {
				try {
					mRequestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
					final String url = mRequestToken.getAuthorizationURL();
					handler.post(new Runnable() {
						@Override
						public void run() {
							showLoginDialog(url);
						}
					});
				} catch (Exception e) {
					Log.e("TwitterApp", "request token: " + e);
					onError("Failed to get request token");
				}
			}
		}.start();
	}

	private void showLoginDialog(String url) {
		final Dialog dialog = new Dialog(context);
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Other URLs, including the pages of the sign-in itself, load normally in the
				// WebView.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				dialog.dismiss();
				// A redirect that carries no oauth_verifier is reported as Authorization denied.
				String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (verifier == null) {
					onError("Authorization denied");
				} else {
					processToken(verifier);
				}
				// Returning true stops the WebView from trying to load the custom-scheme callback
				// URL.
				return true;
			}
		});
		dialog.setTitle("Twitter");
		dialog.setContentView(webView);
		dialog.show();
		webView.loadUrl(url);
	}

	private void processToken(final String verifier) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Pairs the request token kept by authorize with the verifier from the
					// redirect.
					AccessToken token = mTwitter.getOAuthAccessToken(mRequestToken, verifier);
					// commit() writes synchronously, which is acceptable on this worker thread.
					// The listener hears of success only after the session is saved.
					session.edit().putString("oauth_token", token.getToken())
							.putString("oauth_token_secret", token.getTokenSecret())
							.putString("user_name", token.getScreenName()).commit();
					handler.post(new Runnable() {
						@Override
						public void run() {
							mListener.onComplete("");
						}
					});
				} catch (Exception e) {
					Log.e("TwitterApp", "access token: " + e);
					onError("Failed to get access token");
				}
			}
		}.start();
	}

	/**
	 * Posts to handler so that errors raised on worker threads reach the listener on the handler's
	 * thread.
	 */
	private void onError(final String value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onError(value);
			}
		});
	}
}
