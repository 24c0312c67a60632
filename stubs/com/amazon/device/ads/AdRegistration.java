// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

import android.content.Context;

/** Registration entry point; every call does nothing. */
public class AdRegistration {

	private AdRegistration() {
	}

	public static AdRegistration getInstance(String appKey, Context context) {
		return new AdRegistration();
	}

	public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
	}

	public static void setMRAIDSupportedVersions(String[] versions) {
	}

	public static void setMRAIDPolicy(MRAIDPolicy policy) {
	}
}
