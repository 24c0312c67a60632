// Stand-in for the Google User Messaging Platform SDK (not served here): shows no form, calls no callback.
package com.google.android.ump;

import android.app.Activity;

/** Consent state; requestConsentInfoUpdate does nothing. */
public class ConsentInformation {

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
	}

	/** Update success callback; the stand-in never calls it. */
	public interface OnConsentInfoUpdateSuccessListener {

		void onConsentInfoUpdateSuccess();
	}

	/** Update failure callback; the stand-in never calls it. */
	public interface OnConsentInfoUpdateFailureListener {

		void onConsentInfoUpdateFailure(FormError error);
	}
}
