/*
 * Shows a dialog with a digits-only field and an OK button. On OK it passes the typed text, which
 * may be empty, to the PinListener.
 */
package ir.ixsavo.control.samsung.smart.tv.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the PIN that the TV shows while pairing and hands what was typed to the listener.
 */
public class RatingDialog extends DialogFragment {

	public interface PinListener {
		void onPin(String pin);
	}

	private final Activity activity;
	private PinListener listener;

	/**
	 * The views are built from this activity, not from getActivity().
	 */
	public RatingDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Must be called before OK is pressed, because the click handler calls the listener without a
	 * null check.
	 */
	public void setListener(PinListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText pin = new EditText(activity);
		// Number input makes the platform show a numeric keyboard.
		pin.setInputType(InputType.TYPE_CLASS_NUMBER);
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.pin_title)
				.setView(pin)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onPin(pin.getText().toString()))
				.create();
	}
}
