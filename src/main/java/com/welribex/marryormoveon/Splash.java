/*
 * Launcher activity that shows the splash layout, then starts Home after SPLASH_TIME milliseconds
 * and finishes itself.
 */
package com.welribex.marryormoveon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen. It shows the splash layout briefly, then starts Home and finishes. visible is 1
 * while it is on screen and 0 once it has handed over.
 */
public class Splash extends Activity {

	/**
	 * Read by tests: it is 1 from onCreate until the delayed handover runs, then 0.
	 */
	public static int visible = 0;
	private static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		visible = 1;

		// The no-argument Handler binds to the looper of the thread running onCreate, the main
		// thread, so the handover runs there 2000 ms later. finish() keeps Splash off the back
		// stack.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent i = new Intent(Splash.this, Home.class);
				startActivity(i);
				finish();
				visible = 0;
			}
		}, SPLASH_TIME);
	}
}
