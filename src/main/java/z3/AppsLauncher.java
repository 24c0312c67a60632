package z3;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.ixsavo.control.samsung.smart.tv.wifi.R;
import ir.ixsavo.control.samsung.smart.tv.wifi.SamsungSmartTVRemoteApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The apps on the TV at serverHost, through its DIAL service on port 8080: a GET of /ws/app/&lt;id&gt;
 * tells whether the TV has that app, a POST launches it.
 */
public class AppsLauncher {

	private final OkHttpClient client = new OkHttpClient();
	private final List<String> apps = new CopyOnWriteArrayList<>();

	public RecyclerView.Adapter createAdapter() {
		return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.app_item, parent, false)) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				TextView item = (TextView) holder.itemView;
				item.setText(apps.get(position));
				item.setTag(apps.get(position));
			}

			@Override
			public int getItemCount() {
				return apps.size();
			}
		};
	}

	/**
	 * Blocks: asks the TV for each app id of the app_ids array and keeps those it has.
	 */
	public void loadApps() {
		for (String id : SamsungSmartTVRemoteApplication.getAppContext().getResources().getStringArray(R.array.app_ids)) {
			if (call("GET", id) == HttpURLConnection.HTTP_OK) apps.add(id);
		}
	}

	public void launch(String id) {
		call("POST", id);
	}

	/**
	 * Cancels the calls still running.
	 */
	public void clear() {
		client.dispatcher().cancelAll();
	}

	private int call(String method, String id) {
		Context context = SamsungSmartTVRemoteApplication.getAppContext();
		String host = PreferenceManager.getDefaultSharedPreferences(context).getString("serverHost", "");
		Request request = new Request.Builder()
				.url("http://" + host + ":8080/ws/app/" + id)
				.method(method, method.equals("POST") ? RequestBody.create(null, new byte[0]) : null)
				.build();
		try (Response response = client.newCall(request).execute()) {
			return response.code();
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
