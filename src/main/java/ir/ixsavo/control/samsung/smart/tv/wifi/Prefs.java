package ir.ixsavo.control.samsung.smart.tv.wifi;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the TV's address, stored as serverHost where TransmitterFactory reads it.
 */
public class Prefs extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
