// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads.initialization;

/** Initialization callback; the stand-in never calls it. */
public interface OnInitializationCompleteListener {

	void onInitializationComplete(InitializationStatus status);
}
