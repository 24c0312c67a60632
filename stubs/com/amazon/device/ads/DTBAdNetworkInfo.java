// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

/** Names the mediating network; it keeps nothing. */
public class DTBAdNetworkInfo {

	public DTBAdNetworkInfo(DTBAdNetwork network) {
	}
}
