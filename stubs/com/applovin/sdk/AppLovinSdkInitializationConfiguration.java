// Stand-in for the AppLovin SDK (not served here): serves no ad, calls no listener.
package com.applovin.sdk;

import android.content.Context;

/** Initialization settings; nothing is kept. */
public class AppLovinSdkInitializationConfiguration {

	private AppLovinSdkInitializationConfiguration() {
	}

	public static Builder builder(String sdkKey, Context context) {
		return new Builder();
	}

	/** Builds the settings. */
	public static class Builder {

		public Builder setMediationProvider(String provider) {
			return this;
		}

		public AppLovinSdkInitializationConfiguration build() {
			return new AppLovinSdkInitializationConfiguration();
		}
	}
}
