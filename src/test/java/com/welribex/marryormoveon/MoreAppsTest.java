/*
 * Robolectric tests of MoreAppsScreen against a local HttpServer. Each test points
 * Utilities.more_app_url at the server's port, opens the screen, and waits with AppState.await for
 * the list adapter, the icons or an alert. restore() puts the URL back and stops the server after
 * every test, because the URL is static and would otherwise carry over into the next test.
 */
package com.welribex.marryormoveon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welribex.utilities.Utilities;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.MoreAppsStandIn;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
	/**
	 * Saved when the test instance is created, before any test changes the URL.
	 */
	private final String url = Utilities.more_app_url;
	private HttpServer server;

	@After
	public void restore() {
		Utilities.more_app_url = url;
		if (server != null) server.stop(0);
	}

	private MoreAppsScreen open(String data) throws Exception {
		// Port 0 lets the system pick a free port, which is then read back through getAddress().
		server = MoreAppsStandIn.start(0, data);
		Utilities.more_app_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/more_apps";
		return Robolectric.buildActivity(MoreAppsScreen.class).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheMakersOtherAppsWithShortDescriptionsAndIcons() throws Exception {
		MoreAppsScreen screen = open("stubs/standin/more_apps.txt");
		ListView list = screen.findViewById(R.id.moreAppList);
		AppState.await(() -> list.getAdapter() != null);
		// The loading dialog must be closed once the list is filled.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, list.getAdapter().getCount());
		View quiz = list.getAdapter().getView(0, null, list);
		View notes = list.getAdapter().getView(1, null, list);
		assertEquals("Sample \"Quiz\" App", text(quiz, R.id.moreAppTitleTV));
		// The long description is cut to its first 49 characters plus "...", while the short one
		// is shown whole.
		assertEquals("A sample quiz app whose description runs well pas...",
				text(quiz, R.id.moreAppDescTV));
		assertEquals("Sample Notes App", text(notes, R.id.moreAppTitleTV));
		assertEquals("A sample notes app.", text(notes, R.id.moreAppDescTV));
		ImageView q = quiz.findViewById(R.id.moreAppImageView);
		ImageView n = notes.findViewById(R.id.moreAppImageView);
		// Icons load after the rows appear, so they get their own wait.
		AppState.await(() -> q.getDrawable() != null && n.getDrawable() != null);
		// Each icon's pixel must match its own app's image, showing that the two rows neither
		// swapped nor shared a bitmap.
		assertEquals(0xffdc2828, ((BitmapDrawable) q.getDrawable()).getBitmap().getPixel(8, 8));
		assertEquals(0xff28aa3c, ((BitmapDrawable) n.getDrawable()).getBitmap().getPixel(8, 8));
	}

	@Test
	public void aScreenRecreatedDuringTheLoadListsEachAppOnce() throws Exception {
		// Holds every response back until both screens have sent their request.
		CountDownLatch gate = new CountDownLatch(1);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			try {
				// Blocking here keeps the first screen's load unfinished while the activity is
				// recreated.
				gate.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			// A single app, so two loads filling one shared list would show 2 rows instead of 1.
			byte[] body = ("{\"Success\": true, \"data\": [{\"id\": \"3\", \"title\": \"Quiz\","
					+ " \"description\": \"d\", \"app_url\": \"u\", \"app_icon\": \"none\"}]}").getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		Utilities.more_app_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/more_apps";
		ActivityController<MoreAppsScreen> rotated = Robolectric.buildActivity(MoreAppsScreen.class).setup();
		ListView before = rotated.get().findViewById(R.id.moreAppList);
		// recreate() rebuilds the activity as a rotation would, so the old screen's request is
		// still pending when the new screen starts its own.
		ListView after = rotated.recreate().get().findViewById(R.id.moreAppList);
		gate.countDown();
		// Waits for both loads, so the old screen's late result has been delivered before the
		// count is checked.
		AppState.await(() -> before.getAdapter() != null && after.getAdapter() != null);
		assertEquals(1, after.getAdapter().getCount());
	}

	@Test
	public void alertsWhenNoOtherAppServerErrorOrNoNetwork() throws Exception {
		Path only = Files.createTempFile("apps", ".txt");
		only.toFile().deleteOnExit();
		// The one tab-separated line lists this app itself, leaving no other app to show, so the
		// screen alerts.
		Files.write(only, "8\tMarry or Move On\td\tu\tblue.png\n".getBytes());
		MoreAppsScreen screen = open(only.toString());
		// The alert's neutral button closes the screen, and idling the looper lets the finish()
		// from that click run.
		assertAlert("No Record found from Server").getButton(AlertDialog.BUTTON_NEUTRAL)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());

		// Appending /gone turns the answer into a server failure, which brings up the same alert
		// as an empty list.
		Utilities.more_app_url += "/gone";
		Robolectric.buildActivity(MoreAppsScreen.class).setup();
		assertAlert("No Record found from Server");

		// With no active network the screen shows a different alert.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MoreAppsScreen.class).setup();
		assertAlert("No Network Available");
	}

	private static AlertDialog assertAlert(String message) throws Exception {
		// The latest alert stays recorded across screens, so calling reset() after reading it
		// makes the next assertAlert wait for a new alert instead of checking this one again.
		AppState.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		assertEquals(message, shadowOf(alert).getMessage());
		return alert;
	}
}
