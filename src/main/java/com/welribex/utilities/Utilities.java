/*
 * Static helpers shared by the screens. The four _mtype lists collect each answer's type scores
 * during a section, and sumofarray totals them. more_app_url and makePostRequest serve the
 * more-apps list, while chkNetworkStatus and show_alert guard network actions. The remaining
 * methods report to Google Analytics and place Google Mobile Ads. The lists are static, so their
 * contents last across activities until something clears them.
 */
package com.welribex.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Shared helpers of the screens: the current section's type scores, network and dialogs, the
 * more-apps request, analytics and ads.
 */
public class Utilities {

	/**
	 * Type scores A to D of the answers given so far in the current section.
	 */
	public static ArrayList<Integer> _mtypeA = new ArrayList<Integer>();
	public static ArrayList<Integer> _mtypeB = new ArrayList<Integer>();
	public static ArrayList<Integer> _mtypeC = new ArrayList<Integer>();
	public static ArrayList<Integer> _mtypeD = new ArrayList<Integer>();

	/**
	 * The more-apps server's address, from the system property "more_app_url".
	 */
	public static String more_app_url = System.getProperty("more_app_url",
			"http://localhost:8089/more_apps");

	/**
	 * SharedPreferences where the Twitter session is kept.
	 */
	public static final String PREFERENCE_NAME = "twitter_oauth";

	private static final String TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";

	/**
	 * Adds up the unboxed values. An empty list gives 0, a null element throws
	 * NullPointerException, and a total past Integer.MAX_VALUE wraps around. For example, [5, 1,
	 * 3, 4] gives 13.
	 */
	public static int sumofarray(ArrayList<Integer> list) {
		int sum = 0;
		for (Integer value : list) {
			sum += value;
		}
		return sum;
	}

	public static int largestvalueofarray(int[] values) {
		// Starts from the first element, so values must be non-empty; an empty array throws
		// ArrayIndexOutOfBoundsException. For example, {13, 11, 5, 11} returns 13.
		int largest = values[0];
		for (int value : values) {
			if (value > largest) {
				largest = value;
			}
		}
		return largest;
	}

	public static boolean chkNetworkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which counts as offline. A
		// network that exists but is still connecting counts as offline too.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void show_alert(String title, String message, Context context) {
		// A null listener on OK just dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * Sends the pairs as a form POST and returns the answer's body, or null when the request
	 * fails.
	 */
	public static String makePostRequest(String url, List<NameValuePair> nvp) {
		HttpURLConnection conn = null;
		try {
			// Builds name=value pairs joined by &, with each side URL-encoded as UTF-8. For
			// example, (type, "a b") becomes type=a+b. An empty list sends an empty body.
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : nvp) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			// setDoOutput(true) is what lets getOutputStream send a request body.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, gives null, the same as a
			// thrown exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			// Copies the body in 1 KB chunks until read returns -1 at end of stream. The whole
			// body is then decoded as UTF-8 at once, so multi-byte characters split across chunks
			// stay intact.
			while ((length = in.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("makePostRequest", e.toString());
			return null;
		} finally {
			// Runs after success, after the null returns and after exceptions alike, so the
			// connection is always released.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Returns a Tracker that has reported the view of the named screen.
	 */
	public static Tracker initialiseTracker(Context context, String screenName) {
		// Makes a new Tracker on every call and sends the screen view before returning it, so the
		// caller keeps it only for later events.
		Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		return tracker;
	}

	public static void sendClickEvent(Tracker tracker, String category, String action,
			String label) {
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
				.setLabel(label).build());
	}

	public static void setLinearAd(Activity activity, LinearLayout layout) {
		AdView adView = new AdView(activity);
		// The banner fills the layout's width, takes its own height, and goes after the layout's
		// existing children.
		layout.addView(adView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void showInterstitialAd(Activity activity) {
		InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.show();
	}
}
