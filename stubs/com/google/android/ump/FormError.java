// Stand-in for the Google User Messaging Platform SDK (not served here): shows no form, calls no callback.
package com.google.android.ump;

/** Consent error; the stand-in never reports one. */
public class FormError {

	public int getErrorCode() {
		return 0;
	}

	public String getMessage() {
		return null;
	}
}
