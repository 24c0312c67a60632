// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads;

/** Banner events; the stand-in never calls them. */
public abstract class AdListener {

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
