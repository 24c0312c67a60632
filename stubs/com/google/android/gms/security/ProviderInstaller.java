// Stand-in for Google Play services ProviderInstaller (not served here): installs nothing.
package com.google.android.gms.security;

import android.content.Context;

/** Security provider updater; installIfNeeded does nothing. */
public class ProviderInstaller {

	public static void installIfNeeded(Context context) {
	}
}
