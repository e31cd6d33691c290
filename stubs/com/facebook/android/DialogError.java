// Stand-in for Facebook's Android SDK (com.facebook.android), whose sign-in and wall can't be had
// here: the error of a failed dialog.
package com.facebook.android;

public class DialogError extends Exception {
}
