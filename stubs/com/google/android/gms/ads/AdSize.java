// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads;

import android.content.Context;

/** Banner size; it keeps nothing. */
public class AdSize {

	private AdSize() {
	}

	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize();
	}
}
