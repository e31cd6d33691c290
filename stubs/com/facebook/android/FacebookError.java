// Stand-in for Facebook's Android SDK (com.facebook.android), whose sign-in and wall can't be had
// here: an error that the stand-in Graph API answers with.
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
