// Stand-in for the ad network's AdRequest (com.google.android.gms.ads), which can't be had here:
// an empty request that the stand-in AdView and InterstitialAd accept.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
