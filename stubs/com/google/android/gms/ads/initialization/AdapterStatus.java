// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads.initialization;

/** Status of one mediation adapter; it has no members. */
public interface AdapterStatus {
}
