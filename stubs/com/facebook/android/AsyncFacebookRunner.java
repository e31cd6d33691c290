// Stand-in for Facebook's Android SDK (com.facebook.android), whose Graph API can't be had here:
// on a thread of its own, a POST to me/feed adds the message to the signed-in user's feed and
// answers the new post's id, or the API's error text when it repeats the last post.
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	static final String DUPLICATE = "This status update is identical to the last one you posted."
			+ " Try posting something different, or delete your previous update.";

	private final Facebook facebook;

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				if (!facebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("An active access token is required"), state);
				} else if (!"me/feed".equals(graphPath) || !"POST".equals(httpMethod)) {
					listener.onFacebookError(new FacebookError("Unsupported request " + httpMethod + " " + graphPath), state);
				} else {
					listener.onComplete(post(parameters.getString("message")), state);
				}
			}
		}.start();
	}

	private String post(String message) {
		synchronized (facebook.feed) {
			int size = facebook.feed.size();
			if (size > 0 && facebook.feed.get(size - 1).equals(message)) {
				return "{\"error\":{\"type\":\"OAuthException\",\"message\":\"(#506) " + DUPLICATE + "\"}}";
			}
			facebook.feed.add(message);
			return "{\"id\":\"me_" + facebook.feed.size() + "\"}";
		}
	}
}
