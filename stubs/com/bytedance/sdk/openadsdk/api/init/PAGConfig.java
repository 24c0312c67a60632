// Stand-in for the Pangle SDK (not served here): serves no ad, calls no callback.
package com.bytedance.sdk.openadsdk.api.init;

/** Pangle settings; nothing is kept. */
public class PAGConfig {

	private PAGConfig() {
	}

	/** Builds the settings. */
	public static class Builder {

		public Builder appId(String appId) {
			return this;
		}

		public Builder appIcon(int iconId) {
			return this;
		}

		public Builder debugLog(boolean debugLog) {
			return this;
		}

		public PAGConfig build() {
			return new PAGConfig();
		}
	}
}
