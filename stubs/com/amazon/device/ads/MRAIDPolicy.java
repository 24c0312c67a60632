// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

/** MRAID policies. */
public enum MRAIDPolicy {
	CUSTOM
}
