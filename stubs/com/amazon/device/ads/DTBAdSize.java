// Stand-in for the Amazon APS SDK (not served here): requests no bid, calls no callback.
package com.amazon.device.ads;

/** Ad slot size in dp; the slot id is not kept. */
public class DTBAdSize {

	private final int width;
	private final int height;

	public DTBAdSize(int width, int height, String slotUuid) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Interstitial slot, with no size. */
	public static class DTBInterstitialAdSize extends DTBAdSize {

		public DTBInterstitialAdSize(String slotUuid) {
			super(0, 0, slotUuid);
		}
	}
}
