/*
 * Drives two Android screens under Robolectric. One test sets the TV address on the Prefs screen
 * and checks that a transmitter built from the default shared preferences reaches TvStandIn at
 * that address. The other shows RatingDialog, types a PIN and checks that the listener gets it.
 */
package ir.ixsavo.control.samsung.smart.tv.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import app.remote.link.TransmitterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.TvStandIn;

/**
 * The settings screen and the PIN dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	@SuppressWarnings("deprecation")
	public void theSettingsScreenStoresTheTvsAddressWhereTheLinkReadsIt() throws Exception {
		// setup() runs the whole start-up lifecycle, so the preference screen is inflated before
		// findPreference looks up serverHost.
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		((EditTextPreference) prefs.findPreference("serverHost")).setText("127.0.0.1");

		Context context = RuntimeEnvironment.getApplication();
		// TvStandIn is closed by try-with-resources even when the assertion fails.
		try (TvStandIn tv = TvStandIn.start(TvStandIn.Mode.GRANT)) {
			// The transmitter is built from the default shared preferences, so this passes only if
			// the settings screen stored serverHost there.
			TransmitterFactory.create(context, PreferenceManager.getDefaultSharedPreferences(context)).connect(context);
			assertEquals("hello Samsung Android Remote", tv.next(5000));
		}
	}

	@Test
	public void thePinDialogHandsTheTypedPinOn() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();
		// A one-element array lets the lambda write the PIN back, since a lambda can capture only
		// effectively final locals.
		String[] pin = new String[1];
		RatingDialog dialog = new RatingDialog(activity);
		dialog.setListener(typed -> pin[0] = typed);
		dialog.show(activity.getFragmentManager(), "pin");
		// Idling runs the pending fragment transaction, so the dialog exists before
		// getLatestDialog fetches it.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		// The input field is taken as the first child of the dialog's custom frame; the cast
		// depends on that layout.
		EditText field = (EditText) ((android.widget.FrameLayout) shown.findViewById(android.R.id.custom)).getChildAt(0);
		field.setText("1234");
		shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idle again so posted click handling reaches the listener before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1234", pin[0]);
	}
}
