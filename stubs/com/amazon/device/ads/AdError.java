// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

/** Bid error type passed to {@link DTBAdCallback#onFailure}; it has no members. */
public class AdError {
}
