// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

/** Bid result callback; the stand-in never calls it. */
public interface DTBAdCallback {

	void onFailure(AdError adError);

	void onSuccess(DTBAdResponse response);
}
