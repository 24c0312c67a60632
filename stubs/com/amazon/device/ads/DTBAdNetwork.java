// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

/** Mediation networks that APS can be registered for. */
public enum DTBAdNetwork {
	ADMOB, IRON_SOURCE
}
