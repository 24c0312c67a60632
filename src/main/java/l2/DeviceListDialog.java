/*
 * Builds an AlertDialog from the title and adapter set before it is shown. A tap passes the row
 * index to the listener, and each dismissal, whatever its cause, calls the listener's onDismiss.
 */
package l2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListAdapter;

/**
 * The TV picker: a titled list over an adapter; reports the tapped row and the dialog's dismissal.
 */
public class DeviceListDialog extends DialogFragment {
	private String title;
	private ListAdapter adapter;
	/**
	 * Must be set before the dialog is shown, because both callbacks use it without a null check.
	 */
	private DeviceSelectListener listener;

	public interface DeviceSelectListener {
		void onDeviceSelected(int position);

		void onDismiss();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	public void setListener(DeviceSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The title and adapter are read only here, so setting them after show has no effect on
		// the open dialog.
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setAdapter(adapter, (dialog, which) -> listener.onDeviceSelected(which))
				.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Also runs after a row tap, because a plain list dialog closes itself when an item is
		// chosen.
		listener.onDismiss();
	}
}
