/*
 * A manual tool that asserts nothing. It builds Splash from the package's launch intent and
 * advances the main looper 3 s, past the 2000 ms splash delay. It then builds whatever activity
 * Splash started, draws that activity's decor view into an ARGB bitmap and writes the bitmap as a
 * PNG. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.welribex.marryormoveon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a launcher would, lets Splash hand over to Home and saves
 * a picture of the screen as target/home.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welribex.marryormoveon");
		Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The started class is taken from the intent rather than assumed, so the picture shows
		// whatever Splash actually hands over to.
		Class<? extends Activity> started = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(started, next).setup().get();
		View screen = home.getWindow().getDecorView();
		// The size comes from the decor view's layout after setup(); a width or height of zero
		// would make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// A relative path, so the file is written under the working directory's target folder,
		// which must already exist.
		FileOutputStream out = new FileOutputStream("target/home.png");
		// PNG is lossless, so the quality of 100 has no effect.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Started " + next.getComponent().getShortClassName()
				+ "; screen saved as target/home.png");
	}
}
