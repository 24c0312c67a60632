// Stand-in for the Google Mobile Ads SDK (not served here): serves no ad, calls no listener.
package com.google.android.gms.ads;

import android.os.Bundle;

/** Ad request; it keeps nothing. */
public class AdRequest {

	private AdRequest() {
	}

	/** Builds a request; extras are not kept. */
	public static class Builder {

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
