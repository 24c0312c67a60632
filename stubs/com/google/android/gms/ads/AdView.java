// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Banner view that stays empty; loadAd does nothing. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}
}
