// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

/** Reads bid data from a response; there is none, so both give empty text. */
public class SDKUtilities {

	public static String getBidInfo(DTBAdResponse response) {
		return "";
	}

	public static String getPricePoint(DTBAdResponse response) {
		return "";
	}
}
