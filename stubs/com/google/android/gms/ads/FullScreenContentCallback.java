// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads;

/** Full-screen ad events; the stand-in never calls them. */
public abstract class FullScreenContentCallback {

	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError error) {
	}

	public void onAdShowedFullScreenContent() {
	}
}
