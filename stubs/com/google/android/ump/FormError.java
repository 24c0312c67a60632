// Stand-in for the Google User Messaging Platform SDK (not served here): shows no form, calls no callback.
package com.google.android.ump;

/** Consent error with a code and a message. */
public class FormError {

	private final int errorCode;
	private final String message;

	public FormError(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}
}
