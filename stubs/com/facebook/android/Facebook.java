// Stand-in for Facebook's Android SDK (com.facebook.android), whose sign-in and wall can't be had
// here: a session that signs in at once with a token of its own making, and the signed-in user's
// feed, which AsyncFacebookRunner posts to.
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Facebook {

	public static final int FORCE_DIALOG_AUTH = -1;

	private final String appId;
	private String accessToken;
	final List<String> feed = new ArrayList<String>();

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		accessToken = appId + "|" + UUID.randomUUID();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}
}
