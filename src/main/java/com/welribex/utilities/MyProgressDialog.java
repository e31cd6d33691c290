/*
 * Builds, shows and returns a dialog whose only content is a ProgressBar. A null title hides the
 * title bar, and the cancel listener runs when a cancelable dialog is cancelled.
 */
package com.welribex.utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog holding only a spinning progress bar.
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context);
	}

	public static MyProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable,
			OnCancelListener cancelListener) {
		MyProgressDialog dialog = new MyProgressDialog(context);
		// The no-title feature has to be requested before setContentView below, because Android
		// rejects window features requested after content is added.
		if (title == null) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			dialog.setTitle(title);
		}
		ProgressBar bar = new ProgressBar(context);
		bar.setIndeterminate(indeterminate);
		dialog.setContentView(bar);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
