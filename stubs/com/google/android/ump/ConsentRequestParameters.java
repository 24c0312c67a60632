// Stand-in for the Google User Messaging Platform SDK (not served here): shows no form, calls no callback.
package com.google.android.ump;

/** Consent request settings; nothing is kept. */
public class ConsentRequestParameters {

	private ConsentRequestParameters() {
	}

	/** Builds the settings. */
	public static class Builder {

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
