// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Status passed to the initialization listener. */
public interface InitializationStatus {

	Map<String, AdapterStatus> getAdapterStatusMap();
}
