// Stand-in for the ironSource SDK (not served here): serves no ad, calls no listener.
package com.ironsource.mediationsdk;

/** Banner sizes. */
public class ISBannerSize {

	public static final ISBannerSize SMART = new ISBannerSize();

	private ISBannerSize() {
	}
}
