// Stand-in for the Google User Messaging Platform SDK (not served here): shows no form, calls no callback.
package com.google.android.ump;

/** Consent form; only its dismissal callback type is used. */
public interface ConsentForm {

	/** Dismissal callback; the stand-in never calls it. */
	interface OnConsentFormDismissedListener {

		void onConsentFormDismissed(FormError error);
	}
}
