// Stand-in for the ad network's interstitial (com.google.android.gms.ads.InterstitialAd), which
// can't be had here: shows a plain dialog marked as an ad, which Back closes.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {

	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void show() {
		if (loaded) {
			new AlertDialog.Builder(context).setTitle("Ad").setMessage("Advertisement")
					.setCancelable(true).show();
		}
	}
}
