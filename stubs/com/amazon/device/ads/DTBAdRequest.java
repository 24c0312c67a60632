// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

/** Bid request; loadAd does nothing. */
public class DTBAdRequest {

	public void setSizes(DTBAdSize... sizes) {
	}

	public void loadAd(DTBAdCallback callback) {
	}
}
