// Stand-in for the AppLovin SDK (not served here): serves no ad, calls no listener.
package com.applovin.sdk;

import android.content.Context;

/** SDK entry point; initialize does nothing. */
public class AppLovinSdk {

	private AppLovinSdk() {
	}

	public static AppLovinSdk getInstance(Context context) {
		return new AppLovinSdk();
	}

	public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
	}

	/** Initialization callback; the stand-in never calls it. */
	public interface SdkInitializationListener {

		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}
}
