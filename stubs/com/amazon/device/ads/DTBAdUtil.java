// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

import android.os.Bundle;

/** Builds AdMob extras for APS slots; they come back empty. */
public class DTBAdUtil {

	public static Bundle createAdMobInterstitialRequestBundle(String slotUuid) {
		return new Bundle();
	}

	public static Bundle createAdMobBannerRequestBundle(String slotUuid, int width, int height) {
		return new Bundle();
	}
}
