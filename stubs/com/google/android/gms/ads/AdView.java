// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Banner view that stays empty; loadAd does nothing. */
public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public AdListener getAdListener() {
		return listener;
	}

	public void loadAd(AdRequest request) {
	}
}
