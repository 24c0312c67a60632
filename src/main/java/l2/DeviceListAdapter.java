/*
 * Shows each ServiceDescription as one line of text in the platform's single-line list row.
 */
package l2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.connectsdk.service.config.ServiceDescription;

/**
 * Lists found TVs, one row each: "friendly name (ip address)".
 */
public class DeviceListAdapter extends ArrayAdapter<ServiceDescription> {
	public DeviceListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or reuses the row. That layout is one TextView, so the cast
		// holds.
		TextView row = (TextView) super.getView(position, convertView, parent);
		ServiceDescription device = getItem(position);
		// A null name or address shows as the text "null" in the row.
		row.setText(device.getFriendlyName() + " (" + device.getIpAddress() + ")");
		return row;
	}
}
