package com.welribex.marryormoveon;

import android.app.Application;

import com.facebook.android.Facebook;

/**
 * This class is to provide a globle instance of facebook object so that we
 * don't need to call authorize or login every time. Just need to get facebook
 * object to check for session is valid or not. if not valid then call authorize
 * or login
 */
public class MarryMoveApplication extends Application {
	/*
	 * Facebook object with facebook app id
	 */
	public static Facebook mFacebook;

	/*
	 * This method initialize the globle facebook object with application, As
	 * soon as the application starts on Android device
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// This runs once per process before any activity starts, so the static mFacebook exists
		// whenever Advice uses it.
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	}

}
