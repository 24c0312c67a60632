package app.remote.link;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Factory to create a {@link Transmitter} based on settings stored in
 * {@link SharedPreferences}.
 */
public abstract class TransmitterFactory {

	/**
	 * Creates a new {@link Transmitter} for the host stored in the preferences.
	 */
	public final static Transmitter create(Context context, SharedPreferences prefs){
		// A missing serverHost gives an empty host, not null, and the MAC address is always the
		// same fixed value.
		String ip = prefs.getString("serverHost", "");
		return new SamsungTransmitter(ip, "00:50:C2:00:22:00");
	}

}
