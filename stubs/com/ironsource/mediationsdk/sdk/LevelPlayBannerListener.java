// Stand-in for the ironSource SDK (not served here): serves no ad, calls no listener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

/** Banner events; the stand-in never calls them. */
public interface LevelPlayBannerListener {

	void onAdLoaded(AdInfo adInfo);

	void onAdLoadFailed(IronSourceError error);

	void onAdClicked(AdInfo adInfo);

	void onAdLeftApplication(AdInfo adInfo);

	void onAdScreenPresented(AdInfo adInfo);

	void onAdScreenDismissed(AdInfo adInfo);
}
