/*
 * Checks the launch path. Splash built from the package's launch intent sets Splash.visible to 1.
 * After three seconds of looper time, past its 2000 ms delay, Splash must have started Home and
 * set visible back to 0. Home is then built from that intent and must have both gender buttons.
 */
package com.welribex.marryormoveon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherHandsOverToHomeWithItsGenderButtons() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welribex.marryormoveon");
		Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		// Set in onCreate, before the delayed handover has run.
		assertEquals(1, Splash.visible);

		// idleFor advances the paused main looper's clock, so the postDelayed handover runs
		// without waiting three real seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		assertEquals(0, Splash.visible);

		Home home = Robolectric.buildActivity(Home.class, next).setup().get();
		assertNotNull(home.findViewById(R.id.male_Button));
		assertNotNull(home.findViewById(R.id.female_Button));
	}
}
