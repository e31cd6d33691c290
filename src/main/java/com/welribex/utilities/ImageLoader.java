/*
 * Loads a bitmap for a URL into an ImageView. A cache hit is set at once. A miss starts a new
 * thread that downloads and decodes the image, caches it, then hands it to the UI thread. Two
 * misses for the same URL before the first finishes both download, and the later put replaces the
 * earlier bitmap.
 */
package com.welribex.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches images off the main thread and keeps them in memory. A fetched image is set only on a
 * view whose tag is still its URL, so a recycled list row never shows another row's icon.
 */
public class ImageLoader {

	/**
	 * Unbounded and keyed by URL. It is synchronized because worker threads put into it while the
	 * UI thread reads it.
	 */
	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());

	public ImageLoader(Context context) {
	}

	/**
	 * The caller must set imageView's tag to url before calling, or a downloaded image is never
	 * shown. A cache hit is set whatever the tag holds.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				// A failed fetch is not cached, so the next call for that URL tries again.
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Returns null when connecting or reading throws. decodeStream also returns null for data it
	 * cannot decode, and DisplayImage treats both cases the same.
	 */
	private Bitmap fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Log.e("ImageLoader", e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
