// Stand-in for the ironSource SDK (not served here): serves no ad, calls no listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import org.json.JSONObject;

/** SDK entry point; nothing loads, so no interstitial is ever ready. */
public class IronSource {

	/** Ad units. */
	public enum AD_UNIT {
		INTERSTITIAL, BANNER
	}

	public static void init(Context context, String appKey, AD_UNIT... adUnits) {
	}

	public static void setConsent(boolean consent) {
	}

	public static void setNetworkData(String network, JSONObject data) {
	}

	public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
	}

	public static void loadInterstitial() {
	}

	public static boolean isInterstitialReady() {
		return false;
	}

	public static void showInterstitial() {
	}

	public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
		return new IronSourceBannerLayout(activity);
	}

	public static void loadBanner(IronSourceBannerLayout banner) {
	}

	public static void destroyBanner(IronSourceBannerLayout banner) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
