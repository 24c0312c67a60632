// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** SDK entry point; initialize does nothing. */
public class MobileAds {

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
	}
}
