// Stand-in for the AppLovin SDK (not served here): serves no ad, calls no listener.
package com.applovin.mediation;

import android.os.Bundle;

/** AppLovin network extras for AdMob requests. */
public class AppLovinExtras {

	/** Builds the extras; the mute flag is not kept. */
	public static class Builder {

		public Builder setMuteAudio(boolean muteAudio) {
			return this;
		}

		public Bundle build() {
			return new Bundle();
		}
	}
}
