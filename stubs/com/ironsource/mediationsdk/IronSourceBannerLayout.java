// Stand-in for the ironSource SDK (not served here): serves no ad, calls no listener.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/** Banner view that stays empty. */
public class IronSourceBannerLayout extends FrameLayout {

	public IronSourceBannerLayout(Context context) {
		super(context);
	}

	public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
	}
}
