// Stand-in for the ad network's banner (com.google.android.gms.ads.AdView), which can't be had
// here: once loaded it shows a plain placeholder marked as an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0x44, 0x44, 0x44));
		setTextColor(Color.WHITE);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
		setPadding(0, 16, 0, 16);
	}
}
