// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads;

/** Load error type; it has no members. */
public class LoadAdError extends AdError {
}
