/*
 * Shows one piece of advice picked by the stored answer type, then lets the user share a fixed
 * message by email, Facebook or Twitter. onCreate maps the "AdviseType" preference A–D to ids 1–4,
 * loads the matching rows from MarryMoveOnDB and fills three text views. The percentage shown
 * comes from Questions.avgA. Facebook sharing first tries a saved token on the shared
 * MarryMoveApplication.mFacebook object and logs in through LoginDialogListener only when the
 * session is invalid; the post then runs asynchronously and ReqListner reports the result. Twitter
 * sharing builds a TwitterApp that either posts at once or authorizes first, and the background
 * post returns its outcome to tHandler.
 */
package com.welribex.marryormoveon;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.google.android.gms.analytics.Tracker;
import com.welribex.utilities.MyProgressDialog;
import com.welribex.utilities.TwitterApp;
import com.welribex.utilities.Utilities;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import twitter4j.Twitter;
import twitter4j.auth.RequestToken;

public class Advice extends Activity {
	Handler mHandler = new Handler();
	int i = 200;
	private String tweet = "";
	LinearLayout home, emailBtn;
	ImageButton fbButton, twt;
	String verifier;
	public Tracker tracker;
	LinearLayout adLayout;
	SharedPreferences preferences;
	private TextView QuestTV, PercentageTV;
	private TextView AdviceTV;
	private Typeface textStyle;
	/**
	 * Stays 0 when the stored type is empty or not one of A–D, and that 0 is then passed to
	 * getAdvise.
	 */
	int advise_id = 0;
	MarryMoveOnDB myDbHelper;
	private static RequestToken requestToken;
	private Twitter twitter;
	TwitterApp mTwitter;
	/**
	 * onCreate reads only element 0, so an empty query result makes get(0) throw and onCreate
	 * fails.
	 */
	ArrayList<AnswerData> _advise_list = new ArrayList<AnswerData>();
	/**
	 * Static text used by every share path; it is set at the end of onCreate, before any button
	 * can be clicked.
	 */
	private static String advice;
	private Handler handler = new Handler();

	private static MyProgressDialog mProgress;
	/**
	 * Holds the Twitter token that isConnected checks under the key "oauth_token".
	 */
	private static SharedPreferences mSharedPreferences;
	public OnClickListener emailClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker, "Advice Screen", "Clicked", "Email Button");
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// The body joins the percentage, heading and description with blank lines and ends
			// with a fixed line holding the app's store address.
			emailIntent.putExtra(Intent.EXTRA_TEXT, PercentageTV.getText() + "\n\n" + AdviceTV.getText() + "\n\n" + QuestTV.getText()
					+ "\n\nCheck your compatibility with your partner.  \n http://play.google.com/store/apps/details?id=com.welribex.marryormoveon");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Marry Or Move On App");
			startActivity(Intent.createChooser(emailIntent, "Share Text"));
		}
	};

	public OnClickListener homeClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Utilities.sendClickEvent(tracker, "Advice Screen", "Clicked", "Home Button");
			Intent i = new Intent(Advice.this, Marry_Move.class);
			startActivity(i);
			// Finishing here keeps Advice off the back stack once Marry_Move is open.
			finish();
		}
	};

	public OnClickListener fbClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker, "Advice Screen", "Clicked", "Facebook Button");
			if (Utilities.chkNetworkStatus(Advice.this)) {
				// The token is written by LoginDialogListener.onComplete, and the empty default
				// means none was saved, so no token is applied.
				String access_token = preferences.getString("FbAccToken", "");
				if (access_token != null && !access_token.equalsIgnoreCase("")) {
					MarryMoveApplication.mFacebook.setAccessToken(access_token);
				}
				/*
				 * Check for session is valid or not if valid post Otherwise
				 * start Login Dialog
				 */
				if (MarryMoveApplication.mFacebook.isSessionValid()) {
					// A valid session posts straight away; otherwise the login dialog's success
					// callback does the post.
					postOnWall(advice);
				} else {
					if (Utilities.chkNetworkStatus(Advice.this)) {
						facebookLogin();
					  } else {
						// Posting through the handler queues the alert to run on the thread that
						// created the handler.
						handler.post(new Runnable() {
							public void run() {
								Utilities.show_alert("Alert", "There was some problem with connection. Please try again later.", Advice.this);
							}
						});
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
			}
		}
	};
	public OnClickListener twtClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Utilities.sendClickEvent(tracker, "Advice Screen", "Clicked", "Twitter Button");
			if (Utilities.chkNetworkStatus(getApplicationContext())) {
				try {
					// Both branches end in callTwitterLogin while online, and that method decides
					// between posting and authorizing by asking TwitterApp for its own token.
					if (isConnected()) {
						callTwitterLogin();
					} else {
						if (Utilities.chkNetworkStatus(getApplicationContext())) {
							callTwitterLogin();
						} else {
							Toast.makeText(getApplicationContext(), "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					// Any exception is only printed, so the user sees no message.
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Receives the outcome of mTwitter.authorize(); success posts the advice at once, and failure
	 * only shows a toast.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		public void onComplete(String value) {

			String username = mTwitter.getUsername();
			// An empty username is shown as "No Name" in the toast.
			username = (username.equals("")) ? "No Name" : username;

			Toast.makeText(Advice.this, "Connected to Twitter as " + username, Toast.LENGTH_LONG).show();
			postToTwitter(advice);

		};

		public void onError(String value) {
			Toast.makeText(Advice.this, "Twitter connection failed", Toast.LENGTH_LONG).show();
		}
	};
	/**
	 * Created on the main thread, so toasts from the posting thread are shown here; what is 0 on
	 * success and 1 when updateStatus threw.
	 */
	public Handler tHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String message = "";
			if (msg.what == 0) {
				message = "Posted to Twitter";
			} else {
				// Any exception in postToTwitter sets what to 1, so this text appears for every
				// failed post.
				message = "Post is duplicate ";
			}
			Toast.makeText(Advice.this, message, Toast.LENGTH_SHORT).show();
			Log.e("Twitter message", message);
		}
	};

	@Override
	public void onBackPressed() { 
		super.onBackPressed();
		// After the default back handling, Marry_Move is opened again and this screen is finished.
		Intent i = new Intent(this, Marry_Move.class);
		startActivity(i);
		finish();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice);
		// Zero animation resources turn off the transition animation for this screen.
		overridePendingTransition(0, 0);
		myDbHelper = new MarryMoveOnDB(this);
		Utilities.showInterstitialAd(this);
		/*
		 * Shared Preferences holding the Twitter token
		 */
		mSharedPreferences = getSharedPreferences(Utilities.PREFERENCE_NAME, MODE_PRIVATE);
		tracker = Utilities.initialiseTracker(this, "Advice Screen");
		// The same preferences file also stores "FbAccToken" for the Facebook flow.
		preferences = getSharedPreferences("AdviseType", MODE_PRIVATE);
		String AdviseType = preferences.getString("AdviseType", "");

		// equalsIgnoreCase makes a lowercase value work too, e.g. "c" gives advise_id 3.
		if (AdviseType.equalsIgnoreCase("A")) {
			advise_id = 1;

		} else if (AdviseType.equalsIgnoreCase("B")) {
			advise_id = 2;

		} else if (AdviseType.equalsIgnoreCase("C")) {
			advise_id = 3;

		} else if (AdviseType.equalsIgnoreCase("D")) {
			advise_id = 4;

		}
		home = (LinearLayout) findViewById(R.id.home_ll);
		fbButton = (ImageButton) findViewById(R.id.fb_btn);
		twt = (ImageButton) findViewById(R.id.twt_btn);
		adLayout = (LinearLayout) findViewById(R.id.adlayout);
		emailBtn = (LinearLayout) findViewById(R.id.emailbtn);

		AdviceTV = (TextView) findViewById(R.id.txt_advice);
		QuestTV = (TextView) findViewById(R.id.txt_ques);
		PercentageTV = (TextView) findViewById(R.id.txt_adviceNo);
		textStyle = Typeface.createFromAsset(getAssets(), "fonts/MUSEO700-REGULAR.OTF");
		
		PercentageTV.setTypeface(textStyle);
		AdviceTV.setTypeface(textStyle);
		QuestTV.setTypeface(textStyle);
		

		try {
			// The rows are read into the list before close, so the database can be closed right
			// after the query.
			myDbHelper.openDataBase();
			_advise_list = myDbHelper.getAdvise(advise_id);
			myDbHelper.close();

		} catch (SQLException sqle) {
			// The exception is rethrown, so a failed query stops the activity from being created.
			throw sqle;

		}

		// The row's heading fills AdviceTV and its description fills QuestTV, matching the text
		// the email share reads back.
		AdviceTV.setText(_advise_list.get(0)._heading);
		QuestTV.setText(_advise_list.get(0)._description);
		// For example, an avgA of 75 shows "Compatibility: 75%".
		PercentageTV.setText("Compatibility: " + Questions.avgA + "%");
		home.setOnClickListener(homeClick);
		fbButton.setOnClickListener(fbClick);
		emailBtn.setOnClickListener(emailClick);
		twt.setOnClickListener(twtClick);
		Utilities.setLinearAd(this, adLayout);
		Log.i("Advice", _advise_list.get(0)._heading);

		// Shares send this fixed sentence, not the advice shown on screen.
		advice = "Check your compatibility with your partner with this App";

	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	private boolean isConnected() {
		// A null default means true only after an "oauth_token" value has been saved.
		return mSharedPreferences.getString("oauth_token", null) != null;
	}

	public void callTwitterLogin() {
		if (Utilities.chkNetworkStatus(Advice.this)) {
			// A new TwitterApp replaces mTwitter on each call, and the listener must be set before
			// authorize so its onComplete can post.
			mTwitter = new TwitterApp(Advice.this, "YOUR_TWITTER_CONSUMER_KEY",
					"YOUR_TWITTER_CONSUMER_SECRET");
			mTwitter.setListener(mTwLoginDialogListener);
			if (mTwitter.hasAccessToken()) {
				Log.e("Has AccessToken", "True");
				// With a stored token the post goes out directly; otherwise authorize runs and
				// mTwLoginDialogListener.onComplete posts afterwards.
				postToTwitter(advice);
			} else {
				mTwitter.authorize();
			}
		} else {
			Toast.makeText(Advice.this, "Network Not Available...", Toast.LENGTH_SHORT).show();
		}

	}

	private void postToTwitter(final String msg) {

		// The network call runs off the main thread, so the toast cannot be shown here and is sent
		// to tHandler instead.
		Thread t = new Thread() {
			public void run() {
				int what = 0;
				try {
					Log.e("Post To Twitter ", "True");
					mTwitter.updateStatus(msg
							+ "  http://play.google.com/store/apps/details?id=com.welribex.marryormoveon");
				} catch (Exception e) {
					what = 1;
					Log.e("Execption in Post to Twitter", e.toString());
				}
				// obtainMessage(what) sets msg.what, which tHandler turns into the success or
				// failure toast.
				tHandler.sendMessage(tHandler.obtainMessage(what));
			}
		};
		t.start();
	}

	/**
	 * Callback for the Facebook login dialog: success saves the token and posts the advice, while
	 * error and cancel do nothing.
	 */
	class LoginDialogListener implements DialogListener {
		public void onComplete(Bundle values) {
			/*
			 * Get Acces Token by Facebook instance after login & store in
			 * preferences
			 */
			String access_token = "";
			if (MarryMoveApplication.mFacebook != null) {
				access_token = MarryMoveApplication.mFacebook.getAccessToken();
			}
			// If mFacebook is null an empty token is saved, and fbClick then skips setAccessToken
			// because of the empty check.
			preferences.edit().putString("FbAccToken", access_token).commit();
			postOnWall(advice);
		}

		public void onFacebookError(FacebookError error) {
		}

		public void onError(DialogError e) {
		}

		public void onCancel() {
		}
	}

	/*
	 * Facebook Login Request
	 */
	private void facebookLogin() {
		// FORCE_DIALOG_AUTH makes the login use the dialog, asking for the "publish_stream"
		// permission needed to post to the feed.
		MarryMoveApplication.mFacebook.authorize(this, new String[] { "publish_stream" }, Facebook.FORCE_DIALOG_AUTH,
				new LoginDialogListener());
	}

	/*
	 * Post Data on User Facebook Wall
	 */
	private void postOnWall(String msg) {

		Bundle parameters = new Bundle();
		parameters.putString("message", msg + " http://play.google.com/store/apps/details?id=com.welribex.marryormoveon");
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(MarryMoveApplication.mFacebook);
		// The request runs in the background and ReqListner is called off the UI thread, which is
		// why its toasts go through mHandler.
		mAsyncRunner.request("me/feed", parameters, "POST", new ReqListner(), null);

	}

	class ReqListner implements RequestListener {

		public void onComplete(final String response, Object state) {
			if (response != null) {
				mHandler.post(new Runnable() {

					public void run() {
						// A duplicate post is detected by matching this exact response text; any
						// other non-null response counts as success.
						if (response
								.contains("This status update is identical to the last one you posted. Try posting something different, or delete your previous update.")) {

							showToast("Message is already posted to your facebook wall!");
						} else {

							showToast("Message posted to your facebook wall!");

						}
					}
				});

			} else {
				// A null response is reported to the user as a cancelled post.
				mHandler.post(new Runnable() {

					public void run() {
						showToast("Wall post cancelled!");

					}

				});

			}

		}

		/**
		 * Error callbacks are empty, so a failed request shows no message.
		 */
		public void onFacebookError(FacebookError e, Object state) {

		}

		public void onFileNotFoundException(FileNotFoundException e, Object state) {

		}

		public void onIOException(IOException e, Object state) {

		}

		public void onMalformedURLException(MalformedURLException e, Object state) {

		}

	}
}
