// Stand-in for the Pangle SDK (not served here): serves no ad, calls no callback.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

/** SDK entry point; init does nothing. */
public class PAGSdk {

	public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
	}

	/** Initialization callback; the stand-in never calls it. */
	public interface PAGInitCallback {

		void success();

		void fail(int code, String message);
	}
}
