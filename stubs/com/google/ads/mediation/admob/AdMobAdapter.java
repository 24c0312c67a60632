// Stand-in for the AdMob adapter of the Google Mobile Ads SDK (not served here): used only as a class key.
package com.google.ads.mediation.admob;

/** Names the AdMob adapter for network extras; it has no members. */
public class AdMobAdapter {
}
