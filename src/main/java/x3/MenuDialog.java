package x3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import ir.ixsavo.control.samsung.smart.tv.wifi.MainActivity;
import ir.ixsavo.control.samsung.smart.tv.wifi.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote's menu: the entries in the order of the menu_dialog array (white remote, black remote,
 * keyboard, search, settings, about), the checked ones marked. A choice does its work in MainActivity.
 */
public class MenuDialog extends DialogFragment {

	private List<MenuEntry> entries = new ArrayList<>();

	public void setEntries(List<MenuEntry> entries) {
		this.entries = entries;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String[] titles = new String[entries.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = (entries.get(i).isChecked() ? "\u2713 " : "") + entries.get(i).getTitle();
		}
		return new AlertDialog.Builder(requireActivity())
				.setItems(titles, (dialog, which) -> choose((MainActivity) requireActivity(), which))
				.create();
	}

	private void choose(MainActivity activity, int which) {
		switch (which) {
			case 0:
				activity.setRemoteStyle(true);
				break;
			case 1:
				activity.setRemoteStyle(false);
				break;
			case 2:
				activity.showTextPanel();
				break;
			case 3:
				activity.connectDevice();
				break;
			case 4:
				activity.startActivity(new Intent(activity, Prefs.class));
				break;
			case 5:
				activity.showAboutDialog(false);
				break;
		}
	}
}
