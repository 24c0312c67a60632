// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

/** Bid response; it holds no ad. */
public class DTBAdResponse {

	public List<DTBAdSize> getDTBAds() {
		return new ArrayList<>();
	}
}
