package ir.ixsavo.control.samsung.smart.tv.wifi;

import android.app.Application;
import android.content.Context;

/**
 * The application; the link layer reaches the running instance through it.
 */
public class SamsungSmartTVRemoteApplication extends Application {

	private static SamsungSmartTVRemoteApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static SamsungSmartTVRemoteApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}
}
