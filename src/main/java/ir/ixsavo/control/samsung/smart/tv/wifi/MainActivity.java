/*
 * Runs the main screen of a TV remote. It draws a remote image, takes the color of the touched
 * pixel (or a recognized gesture) as a key, maps it through keyCodeMap to a key code, and hands
 * that code to the Transmitter from TransmitterFactory on background AsyncTasks. Device search
 * runs a DeviceDiscovery over Wi-Fi and writes the chosen device to SharedPreferences; initSession
 * then builds the device URLs, and pairDevice walks a chain of HTTP requests that ends in a stored
 * token. Banner and interstitial ads are split between AdMob, IronSource and Amazon bidding, with
 * ad and prompt timing kept as epoch-millisecond deadlines in the default preferences. onCreate
 * must run first, since prefs, the views and bannerFrame are read by every later path, and the
 * static commandBusy and textInputMode flags are shared with other classes through setBusy and
 * clearBusy.
 */
package ir.ixsavo.control.samsung.smart.tv.wifi;

import static w4.StringDecoder.decode;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.MRAIDPolicy;
import com.amazon.device.ads.SDKUtilities;
import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.connectsdk.service.config.ServiceDescription;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.mopub.mobileads.SAPIService;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.StringRequest;
import com.mopub.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import l2.DeviceListAdapter;
import l2.DeviceListDialog;
import m2.DiscoveryHandle;
import m2.DiscoveryListener;
import m2.ServiceQuery;
import n2.DeviceDiscovery;
import x3.MenuDialog;
import x3.MenuEntry;
import app.remote.link.RemoteTransmitter;
import app.remote.link.TextTransmitter;
import app.remote.link.Transmitter;
import app.remote.link.TransmitterFactory;
import z3.AppsLauncher;

/**
 * Main activity of the remote control app.
 */
@SuppressWarnings("ALL")
public class MainActivity extends AppCompatActivity implements GestureOverlayView.OnGesturePerformedListener
{
	/**
	 * Static, so every instance shares it. Only initSession assigns it, and requestPairing and
	 * requestPairingCode prepend it, so both need initSession to have run first.
	 */
	private static String baseUrl;

	/**
	 * Preference and request keys are decoded once, when the class loads, and kept as constants.
	 */
	private final static String hostPrefKey = decode(-188743705947557L);
	private final static String portPrefKey = decode(-188872554966437L);

	/**
	 * Public so that other classes can use the same keys.
	 */
	public final static String statusUrlKey = decode(-198188339031461L);
	public final static String statusTagKey = decode(-198235583671717L);

	private static final String pairingPathKey = decode(-198562001186213L);
	private static final String pairingTagKey = decode(-198583476022693L);

	private static final String deviceModelKey = decode(-198613540793765L);
	private static final String deviceNameKey = decode(-198652195499429L);
	private static final String deviceIpKey = decode(-198690850205093L);
	private static final String deviceUuidKey = decode(-198669375368613L);
	private static final String deviceLocationKey = decode(-198725209943461L);
	private static final String deviceTypeKey = decode(-198712325041573L);
	private static final String sessionTokenKey = decode(-198768159616421L);

	/**
	 * Static views: onCreate sets them, and onDestroy clears them only while they still belong to
	 * that instance. The static showTextInput reaches the panel through them without an activity
	 * reference.
	 */
	private static LinearLayout textPanel = null;
	private static EditText textInput = null;
	/**
	 * While true, held keys stop repeating, and in text-input mode the direction keys, the OK key
	 * and finger drags drive the pointer instead of sending key codes. setBusy sets it; clearBusy
	 * and onResume clear it.
	 */
	private static boolean commandBusy = false;
	/**
	 * Static and filled by the instance initializer, so each new instance adds the same colors
	 * again; as a set, it drops the duplicates.
	 */
	private static Set<Integer> repeatColors = new HashSet<>();

	/**
	 * Null means the preference has not been read yet. isTextInputMode fills it on demand, setBusy
	 * forces it to true, and onResume reloads it from prefs.
	 */
	private static Boolean textInputMode = null;
	/**
	 * Keys are either small gesture numbers (1 to 10 and 10000) or ARGB pixel colors of the key
	 * areas. Opaque colors have the top byte set and so appear as negative ints. Values are the
	 * key codes sent. Static and refilled by each instance initializer; a repeated put leaves the
	 * same value.
	 */
	private static Map<Integer, Integer> keyCodeMap = new HashMap<>();

	/**
	 * Static text log that appendLog extends; each message is added after the previous ones.
	 */
	private static String logText = decode(-198746684779941L);
	private static String userAgent = decode(-198742389812645L);

	private ProgressDialog progressDialog;

	/**
	 * Defaults come from the instance initializer; onCreate overwrites admobEnabled,
	 * fallbackEnabled and pangleEnabled from prefs before initAds reads them.
	 */
	boolean admobEnabled;
	boolean fallbackEnabled;
	/**
	 * Set by requestInterstitialFallback. Once it is set, an IronSource interstitial load failure
	 * no longer triggers a banner refresh.
	 */
	boolean fallbackRequested;
	boolean ironSourceReady;
	boolean pangleEnabled;

	/**
	 * Hit-testing bitmaps, decoded once in onCreate. getTouchedPixel reads key colors from these,
	 * not from the image shown on screen.
	 */
	private Bitmap numpadBitmap;
	private Bitmap remoteBitmap;
	/**
	 * Finger positions of the current touch on the remote image: the down point for drag
	 * detection, and the last point with lastMoveTime for pointer throttling.
	 */
	private float deltaX, deltaY;
	private float downX, downY;
	private float dragDx, dragDy;
	private float lastX, lastY;
	private GestureLibrary gestureLibrary;

	/**
	 * The single POST connection opened by openPostConnection. disconnectConnection closes it, and
	 * the next openPostConnection replaces it.
	 */
	private HttpURLConnection activeConnection;

	private ImageView foregroundImage;
	private ImageView numpadImage;
	private ImageView touchImage;
	/**
	 * Status code written in the finally blocks of most network, parsing and touch steps.
	 */
	private int lastStatus;
	private LinearLayout numpadLayout;
	private long lastMoveTime = System.currentTimeMillis();

	private MediaPlayer beepPlayer;
	private SharedPreferences prefs;

	private Vibrator vibrator;

	/**
	 * Read from prefs in onCreate. In showStartupAds it picks between the startup interstitial
	 * path and a plain banner refresh.
	 */
	boolean startupAds = false;
	boolean ironSourceInitialized;
	ProgressDialog loadingDialog;
	private MainActivity mainActivity;

	/**
	 * Kept so that cancelTasks can cancel the last click-feedback task and the last controller
	 * connection task on pause or destroy.
	 */
	private AsyncTask feedbackTask, credentialsTask;

	private AdView adMobBanner;
	/**
	 * Set in onResume from a string preference; switches the four swipe gestures to the second set
	 * of key colors.
	 */
	private boolean alternateKeys;
	/**
	 * Armed by onBackPressed for 750 ms; a back press while it is true leaves through the default
	 * handling.
	 */
	private boolean backPressedOnce = false;
	private boolean aboutShown = false;
	/**
	 * Set inside the background load before the apps are fetched, so a second showAppsGrid call
	 * during loading does not rebuild the grid.
	 */
	private boolean appsLoaded;
	private boolean credentialsLoaded = false;
	/**
	 * True from startInterstitialTimeout or a startup show until markAdShown or the 8-second
	 * timeout clears it. showInterstitialIfReady shows nothing while it is false, so an ad that
	 * loads late stays unshown.
	 */
	private boolean interstitialPending;
	private boolean receiverRegistered;
	/**
	 * True between onResume and onPause or onDestroy. Banner loads and delayed banner retries are
	 * skipped while it is false.
	 */
	private boolean resumed = false;
	/**
	 * True while a finger is down on the remote image. The repeat runnable and
	 * KeyRepeatTask.onPostExecute keep repeating only while it holds.
	 */
	private boolean touching = false;

	private FrameLayout bannerFrame;

	private AppsLauncher appsLauncher;
	private BroadcastReceiver networkReceiver;
	private DeviceDiscovery deviceDiscovery;
	private DeviceListAdapter deviceAdapter;
	private DeviceListDialog deviceListDialog;
	private Handler delayHandler;
	private Handler mainHandler;
	private IronSourceBannerLayout ironSourceBanner;
	private InterstitialAd adMobInterstitial;
	/**
	 * Key of the current press: a pixel color, a gesture number, or -1 or 1 when nothing sendable
	 * was pressed. sendKey looks it up in keyCodeMap and returns when it has no entry.
	 */
	private int pressedKey = -1;
	/**
	 * Parallel lists for the device picker: the entries at one index in deviceIds, deviceIps and
	 * the adapter describe the same device. deviceIps is also used to skip devices already seen.
	 */
	private List deviceIds;
	private List deviceIps;
	private WifiManager.MulticastLock multicastLock;
	/**
	 * Created by initRemoteController and destroyed on pause, on destroy, on re-creation and after
	 * pairing. The key and pointer tasks read it from background threads.
	 */
	private Transmitter remoteController;
	private Runnable repeatKeyRunnable;
	private SAPIService sapiService;
	/**
	 * Built by initSession from the stored host; the status, setup, info, form and token requests
	 * append their paths to these.
	 */
	private String deviceApiUrl;
	private String deviceBaseUrl;
	/**
	 * Token from the last pairing attempt. pairDevice clears it first, so the result toast
	 * reflects only that attempt.
	 */
	private String remoteToken;
	/**
	 * Created during construction, which for an activity is on the main thread, so anything posted
	 * to these handlers runs there.
	 */
	private Handler uiHandler = new Handler();
	private Runnable hideTouchImage;

	Future discoveryFuture;
	private Handler touchHandler = new Handler();
	private Handler repeatHandler = new Handler();
	/**
	 * Set true on the discovery thread once a run starts, and false by stopDiscoveryLater. While
	 * it is true, connectDevice only reopens the picker, and the network receiver resumes
	 * discovery on reconnect.
	 */
	private boolean discoveryRunning;
	final Handler appsHandler;

	{
		// Defaults for the ad switches; onCreate replaces them from prefs.
		admobEnabled = true;
		fallbackEnabled = true;
		pangleEnabled = true;

		// colors of the keys that repeat while held down
		repeatColors.add(-12161800);
		repeatColors.add(-7229972);
		repeatColors.add(-14792276);
		repeatColors.add(-9912851);
		repeatColors.add(-15420034);
		repeatColors.add(-16199018);
		repeatColors.add(-16739481);
		repeatColors.add(-13438541);

		ironSourceInitialized = false;
		mainHandler = new Handler();
		// Posted 100 ms after a touch ends, to hide the marker drawn over the pressed key.
		hideTouchImage = new Runnable()
		{
			@Override
			public void run()
			{
				touchImage.setVisibility(View.GONE);
			}
		};
		// Fires 500 ms after touch-down on a repeating key. Each send ends in
		// KeyRepeatTask.onPostExecute, which posts this again 250 ms later, so the chain runs
		// until the finger lifts or commandBusy is set; then all pending repeats are removed.
		repeatKeyRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				if (touching && !commandBusy)
					sendKey();
				else
					repeatHandler.removeCallbacksAndMessages(null);
			}
		};

		// gesture numbers and key colors of the remote images, mapped to key codes
		keyCodeMap.put(1, 4);
		keyCodeMap.put(2, 5);
		keyCodeMap.put(3, 6);
		keyCodeMap.put(4, 8);
		keyCodeMap.put(5, 9);
		keyCodeMap.put(6, 10);
		keyCodeMap.put(7, 12);
		keyCodeMap.put(8, 13);
		keyCodeMap.put(9, 14);
		keyCodeMap.put(10, 17);
		// Slot 10000 is not produced by any gesture; sendKey posts its key code 500 ms after the
		// key with color -3356058.
		keyCodeMap.put(10000, 121);
		keyCodeMap.put(-4585994, 4);
		keyCodeMap.put(-3121418, 5);
		keyCodeMap.put(-2322698, 6);
		keyCodeMap.put(-1064705, 8);
		keyCodeMap.put(-1126663, 9);
		keyCodeMap.put(-6455641, 10);
		keyCodeMap.put(-7580769, 12);
		keyCodeMap.put(-8441448, 13);
		keyCodeMap.put(-10416772, 14);
		keyCodeMap.put(-9198607, 17);
		keyCodeMap.put(-9711647, 19);
		keyCodeMap.put(-15782166, 107);
		keyCodeMap.put(-12779007, 2);
		keyCodeMap.put(-14341044, 1);
		keyCodeMap.put(-15420034, 18);
		keyCodeMap.put(-16199018, 16);
		keyCodeMap.put(-16739481, 7);
		keyCodeMap.put(-13438541, 11);
		keyCodeMap.put(-784586, 108);
		keyCodeMap.put(-920832, 21);
		keyCodeMap.put(-15398268, 22);
		keyCodeMap.put(-16649472, 20);
		keyCodeMap.put(-5724354, 79);
		// Two colors map to key code 1; only -3356058 also triggers the two delayed follow-up keys
		// in sendKey.
		keyCodeMap.put(-3356058, 1);
		keyCodeMap.put(-13750222, 88);
		keyCodeMap.put(-11336448, 501);
		keyCodeMap.put(-2330770, 26);
		keyCodeMap.put(-12161800, 96);
		keyCodeMap.put(-7229972, 97);
		keyCodeMap.put(-14792276, 101);
		keyCodeMap.put(-9912851, 98);
		keyCodeMap.put(-4108209, 104);
		keyCodeMap.put(-13929644, 15);

		lastStatus = 1;
		sapiService = null;
		receiverRegistered = false;
		discoveryRunning = false;
		// The picker lists start empty. showDevicePicker replaces deviceIds, and the network
		// receiver and discovery listener edit all three lists.
		deviceIds = new ArrayList();
		deviceIps = new ArrayList();
		deviceDiscovery = null;
		multicastLock = null;
		networkReceiver = null;
		deviceListDialog = null;
		deviceAdapter = null;
		discoveryFuture = null;
		delayHandler = new Handler();
		appsLoaded = false;
		appsLauncher = new AppsLauncher();
		appsHandler = new Handler();
		deviceBaseUrl = null;
		deviceApiUrl = null;
		remoteToken = null;
	}

	/**
	 * Registered in onResume on the local broadcast manager and removed in onPause, so actions
	 * arrive only while the activity is in the foreground. The action name is read from an extra
	 * rather than from the intent action, and an intent without that extra is ignored.
	 */
	private BroadcastReceiver actionReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getStringExtra(decode(-182026377096613L));

			if (action == null) return;

			if (action.equals(decode(-182060736834981L))
				|| action.equals(decode(-182116571409829L))
				|| action.equals(decode(-182185290886565L)))
			{
				// Three of the actions restart session set-up, which checks the device and then
				// opens the dialog whose listener calls pairDevice.
				initSession();
			}
			else if (action.equals(decode(-182258305330597L)))
			{
				// Switches to the same button row that onResume uses for text-input mode, then
				// looks up the device address after a 5-second delay.
				findViewById(R.id.numpad_button).setVisibility(View.GONE);
				findViewById(R.id.text_button).setVisibility(View.GONE);
				findViewById(R.id.apps_button).setVisibility(View.VISIBLE);

				fetchDeviceName();
			}
			else if (action.equals(decode(-182344204676517L)))
			{
				setRemoteStyle(true);
			}
			else if (action.equals(decode(-182408629185957L)))
			{
				setRemoteStyle(false);
			}
			else if (action.equals(decode(-182468758728101L)))
			{
				startActivity(new Intent(mainActivity, Prefs.class));
			}
			else if (action.equals(decode(-182498823499173L)))
			{
				connectDevice();
			}
			else if (action.equals(decode(-182554658074021L)))
			{
				showAboutDialog(false);
			}
		}
	};

	/**
	 * Closes only the connection currently held in activeConnection; the field keeps the closed
	 * object until openPostConnection replaces it.
	 */
	private void disconnectConnection()
	{
		if (activeConnection != null)
			activeConnection.disconnect();
	}

	/**
	 * POSTs to a fixed path under deviceBaseUrl with one request header and discards the reply. It
	 * blocks, so callers run it on a background thread. Any failure is logged, and lastStatus ends
	 * at 2 either way.
	 */
	final void pollDevice()
	{
		try
		{
			URL url = new URL(deviceBaseUrl + decode(-187163157982629L));

			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			connection.setDoOutput(true);

			connection.setRequestProperty(decode(-187326366739877L), decode(-187339251641765L));

			connection.setRequestMethod(decode(-187468100660645L));

			connection.connect();

			// Forces the exchange before the body is read. An error status makes getInputStream
			// throw, which the inner catch logs.
			connection.getResponseCode();

			try (InputStream inputStream = connection.getInputStream())
			{
				readStream(inputStream);
			}
			catch (Exception e)
			{
				Log.e(decode(-187506755366309L), decode(-187635604385189L), e);
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (IOException e)
		{
			Log.e(decode(-187669964123557L), decode(-187730093665701L), e);
		}
		finally
		{
			lastStatus = 2;
		}
	}

	/**
	 * Called from onPostResume. With startupAds set, it shows the loading dialog and tries a
	 * startup interstitial. Otherwise it only refreshes the banner once the stored deadline has
	 * passed; a missing deadline reads as 0, which counts as passed.
	 */
	private void showStartupAds()
	{
		if (isAdsEnabled())
		{
			if (startupAds)
			{
				showLoading();

				showStartupInterstitial();
			}
			else if (new Date(prefs.getLong(decode(-177576790977957L), 0)).before(new Date()))
			{
				requestAdRefresh();
			}
		}
	}

	/**
	 * With a non-empty stored value, it builds and connects the controller on a background thread
	 * and records success in credentialsLoaded, which the key and pointer tasks check before each
	 * send. Otherwise it opens the device search.
	 */
	private void loadCredentials()
	{
		if (prefs.getString(decode(-190487462669733L), decode(-190508937506213L)).length() > 0)
		{
			credentialsTask = new AsyncTask<Void, Void, Boolean>()
			{
				@Override
				protected Boolean doInBackground(Void... params)
				{
					return initRemoteController();
				}

				@Override
				protected void onPostExecute(Boolean result)
				{
					// Not reached when the task is cancelled, so credentialsLoaded then keeps its
					// last value.
					credentialsLoaded = result;
				}
			}.execute();
		}
		else
		{
			connectDevice();
		}
	}

	////////////////////////////////////////////////////////////////

	private static List readDeviceEntries()
	{
		// Reads a line-based table from a fixed file path and splits each line with a regular
		// expression. Only lines with at least four fields whose fourth field matches a pattern
		// give an entry, with the name from the first field and the address from the fourth. For
		// example, a line with three fields is skipped. A read error ends the scan and returns the
		// entries gathered so far, possibly none.
		List entries = new ArrayList();

		BufferedReader reader = null;

		try
		{
			reader = new BufferedReader(new FileReader(decode(-190831060053413L)));

			String line;

			while ((line = reader.readLine()) != null)
			{
				String[] parts = line.split(decode(-190839649988005L));

				if ((parts != null) && (parts.length >= 4))
				{
					String deviceName = parts[0];
					String deviceAddress = parts[3];

					if (deviceAddress.matches(decode(-190895484562853L)))
					{
						entries.add(new DeviceEntry(deviceName, deviceAddress));
					}
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return entries;
	}

	//////////////////////////////////////////////////////////////////////

	// parses a MAC address of six hex bytes
	private static byte[] parseMacAddress(String macStr)
	{
		// Null until the parse succeeds; on any failure the catch replaces it.
		byte[] macAddress = null;

		try
		{
			// Each of the first six parts is read as base 16 and narrowed to a byte, so "ff" gives
			// 255 and then the byte -1. Fewer than six parts, a null string or a non-hex part
			// throws, and the catch returns the bytes of a fixed string instead, whose length need
			// not be six.
			String[] macBytes = macStr.split(decode(-179999152532901L));

			macAddress = new byte[6];

			for (int i = 0; i < 6; i++)
			{
				macAddress[i] = (byte) Integer.parseInt(macBytes[i], 16);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			macAddress = decode(-179990562598309L).getBytes(StandardCharsets.UTF_8);
		}

		return macAddress;
	}

	/**
	 * The flag is set before registering, so a second call does nothing. The receiver is
	 * registered on the application context, so unregisterNetworkReceiver must use the same
	 * context. networkReceiver must already be assigned, as connectDevice does before calling
	 * this.
	 */
	private void registerNetworkReceiver()
	{
		if (!receiverRegistered)
		{
			receiverRegistered = true;

			IntentFilter intentFilter = new IntentFilter();

			intentFilter.addAction(decode(-190947024170405L));

			getApplicationContext().registerReceiver(networkReceiver, intentFilter);
		}
	}

	private static String readStream(InputStream inputStream)
	{
		// Returns the first token for the fixed delimiter, or a fixed fallback when the stream is
		// empty. Closing the scanner closes the stream, and with it an HTTP response body.
		try (Scanner scanner = new Scanner(inputStream).useDelimiter(decode(-187764453404069L)))
		{
			return (scanner.hasNext() ? scanner.next() : decode(-187751568502181L));
		}
	}

	/**
	 * Only swaps the displayed image. Key hit-testing keeps using remoteBitmap from remote_bg, so
	 * both remote styles rely on the key colors laid out there.
	 */
	private void updateRemoteImage()
	{
		foregroundImage.setImageResource(getRemoteDrawable());
	}

	/**
	 * Creates the AdMob banner view in the banner container and hides the IronSource frame. It
	 * does not request an ad; loadBannerAd does that later through loadAdMobBanner.
	 */
	private void setupAdMobBanner()
	{
		ViewGroup container = findViewById(R.id.banner_view);

		findViewById(R.id.is_banner_frame).setVisibility(View.GONE);

		adMobBanner = new AdView(this);

		AdSize adSize = getBannerAdSize();

		adMobBanner.setAdSize(adSize);
		adMobBanner.setAdUnitId(decode(-175953293340069L));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);

		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
			RelativeLayout.TRUE);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
			RelativeLayout.TRUE);

		adMobBanner.setLayoutParams(layoutParams);

		adMobBanner.setAdListener(new AdListener()
		{
			@Override public void onAdClicked()
			{
			}

			@Override public void onAdClosed()
			{
			}

			// Switches to the IronSource banner, made on the first failure and reused after.
			// loadBannerAd(true) skips AdMob, so this failure does not lead straight back into it.
			@Override public void onAdFailedToLoad(LoadAdError adError)
			{
				if (!ironSourceInitialized)
					initIronSource();

				if (ironSourceBanner == null)
					setupIronSourceBanner();

				loadBannerAd(true);
			}

			// A loaded AdMob ad hides the IronSource frame, so only one banner is visible.
			@Override public void onAdLoaded()
			{
				if (bannerFrame != null)
					bannerFrame.setVisibility(View.GONE);

				adMobBanner.setVisibility(View.VISIBLE);

				SharedPreferences.Editor editor = prefs.edit();

				// wait 5 seconds before the next banner load
				editor.putLong(decode(-200593520717221L),
					new Date().getTime() + 5000L);

				editor.commit();
			}

			@Override public void onAdOpened()
			{
			}
		});

		container.addView(adMobBanner);
	}

	/**
	 * Runs in onCreate after initAds and after bannerFrame is found. The IronSource branch relies
	 * on both, and initAds initializes IronSource whenever AdMob is off.
	 */
	private void setupBanner()
	{
		if (admobEnabled)
			setupAdMobBanner();
		else
			setupIronSourceBanner();
	}

	/**
	 * The handler belongs to the calling thread, which is the main thread when called from the
	 * broadcast receiver. The lookup task starts 5000 ms later.
	 */
	private void fetchDeviceName()
	{
		(new Handler()).postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				new FetchNameTask().execute();
			}

		},
		5000);
	}

	/**
	 * Adds the IronSource banner at index 0 of bannerFrame, below the frame's other children. A
	 * failed load retries through requestAdRefresh after 10.1 seconds, but only if the activity is
	 * still resumed; that refresh goes back to AdMob when AdMob is enabled.
	 */
	private void setupIronSourceBanner()
	{
		ironSourceBanner = IronSource.createBanner(this, ISBannerSize.SMART);

		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);

		bannerFrame.addView(ironSourceBanner, 0, layout);

		ironSourceBanner.setLevelPlayBannerListener(new LevelPlayBannerListener()
		{
			@Override
			public void onAdLoadFailed(IronSourceError error)
			{
				mainHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (resumed)
							requestAdRefresh();
					}

				}, 1000 * 10 + 100); // 10.1 seconds
			}

			@Override
			public void onAdLoaded(AdInfo adInfo)
			{
				// Mirrors the AdMob listener: whichever banner loaded last is the one left
				// visible.
				if (adMobBanner != null)
					adMobBanner.setVisibility(View.GONE);

				bannerFrame.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClicked(AdInfo adInfo)
			{
			}

			@Override
			public void onAdLeftApplication(AdInfo adInfo)
			{
			}

			@Override
			public void onAdScreenDismissed(AdInfo adInfo)
			{
			}

			@Override
			public void onAdScreenPresented(AdInfo adInfo)
			{
			}
		});
	}

	/**
	 * Wraps the text between two fixed fragments and POSTs it to command URL 1 through the shared
	 * activeConnection. It returns the first token of the reply, or null when the request fails.
	 * It blocks and is called only from pairDevice's background task.
	 */
	private String postForm(String text)
	{
		String responseText = null;

		final String requestBody = decode(-185634149625253L) + text + decode(-185870372826533L);

		HashMap<String, String> headers = new HashMap<>();

		try
		{
			URLConnection connection = openPostConnection(buildUrl(1), headers);

			DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

			// The charset is looked up by name; an unknown name throws an IOException subtype,
			// which the catch below handles like a network error.
			final byte[] bytes = requestBody.getBytes(decode(-185853192957349L));

			outputStream.write(bytes);
			outputStream.flush();
			outputStream.close();

			try (InputStream inputStream = connection.getInputStream())
			{
				responseText = readStream(inputStream);
			}
			catch (Exception e)
			{
				Log.e(decode(-185896142630309L), decode(-185956272172453L), e);
			}
			finally
			{
				disconnectConnection();
			}
		}
		catch (IOException e)
		{
			Log.e(decode(-185990631910821L), decode(-186119480929701L), e);
		}
		finally
		{
			lastStatus = 2;
		}

		return responseText;
	}

	////////////////////////////////////////

	// color of the bitmap pixel under the touch point
	private int getTouchedPixel(ImageView imageView, MotionEvent event, Bitmap bitmap)
	{
		// The inverted image matrix maps view coordinates back to drawable coordinates, undoing
		// the ImageView's scaling.
		Matrix inverse = new Matrix();

		imageView.getImageMatrix().invert(inverse);

		float[] touchPoint = new float[]{event.getX(), event.getY()};

		inverse.mapPoints(touchPoint);

		int x = (int) touchPoint[0];
		int y = (int) touchPoint[1];

		int pixel = -1;

		// A point outside the bitmap makes getPixel throw. The method then returns -1, which is
		// opaque white and has no entry in keyCodeMap, so nothing is sent.
		try
		{
			pixel = bitmap.getPixel(x, y);
		}
		catch (IllegalArgumentException e)
		{
		}

		return pixel;
	}

	/**
	 * Sends the key in pressedKey. It returns early when the key has no code, or when Wi-Fi is
	 * off, after offering the Wi-Fi dialog. For the power color it sends wake packets first. It
	 * then starts a KeyRepeatTask with the code, adds two delayed follow-up keys for color
	 * -3356058, and finally plays the click feedback.
	 */
	private void sendKey()
	{
		if (keyCodeMap.get(pressedKey) == null) return;

		if (!isNetworkAvailable(true)) return;

		// power key: also send wake-on-LAN packets
		if (pressedKey == -12779007)
		{
			try
			{
				// Stored MAC and IP of the selected device. A missing MAC reaches parseMacAddress
				// as null, which falls back to its fixed bytes.
				final String storedMac = prefs.getString(decode(-179496641359269L), null);
				final String storedIp = prefs.getString(decode(-179531001097637L), decode(-179621195410853L));

				// The first task sends one packet to the stored address itself.
				new WakeTask().execute(storedMac, storedIp);

				if (storedIp != null)
				{
					// The stored address is split into parts, the fourth part is replaced by a
					// fixed value, and the parts are joined again; for a four-part address this
					// keeps the first three parts. Fewer than four parts throws and the catch
					// prints it, so only the first packet goes out, but the key itself is still
					// sent below.
					List addressParts = new ArrayList(Arrays.asList(storedIp.split(decode(-179689914887589L))));

					addressParts.set(3, decode(-179672735018405L));

					// This second task sends to the stored address again and then to the rewritten
					// one.
					new WakeTask().execute(storedMac, storedIp, TextUtils.join(decode(-179724274625957L), addressParts));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				lastStatus = 1;
			}
		}

		// Not null here, since the first check returned on an unmapped key.
		final Integer keyValues = keyCodeMap.get(pressedKey);

		Integer[] integers = toIntegerArray(keyValues);

		new KeyRepeatTask().execute(integers);

		// After this key, the code for color -13750222 follows at 250 ms and the code for slot
		// 10000 at 500 ms, each in its own KeyRepeatTask.
		if (pressedKey == -3356058)
		{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					Integer[] keyArray = toIntegerArray(keyCodeMap.get(-13750222));

					new KeyRepeatTask().execute(keyArray);
				}

			},
			250);

			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					Integer[] keyArray = toIntegerArray(keyCodeMap.get(10000));

					new KeyRepeatTask().execute(keyArray);
				}

			},
			500);
		}

		// key click sound and vibration
		feedbackTask = new AsyncTask<Void, Void, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Void... params)
			{
				// Runs on a background thread. beepPlayer is null when its creation failed in
				// onCreate or after onDestroy, and then only the vibration preference has an
				// effect. The vibration lasts 40 ms.
				if (prefs.getBoolean(decode(-199824721571237L), false) && beepPlayer != null)
				{
					beepPlayer.start();
				}

				if (prefs.getBoolean(decode(-199867671244197L), false))
				{
					vibrator.vibrate(40);
				}

				return true;
			}
		}.execute();
	}

	////

	private Bitmap decodeRemoteBitmap(String text, int reqWidth, int reqHeight)
	{
		// Two passes: the first decodes only the bounds, calculateSampleSize picks a divisor from
		// them, and the second decodes the pixels at that reduced size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(
			getResources(), R.drawable.remote_bg,
			options);

		options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeResource(
			getResources(), R.drawable.remote_bg,
			options);
	}

	////

	private void sendMouseMove(int dx, int dy)
	{
		// With two values, PointerTask passes the current time as the third argument instead of a
		// click value.
		new PointerTask().execute(dx, dy);
	}

	/////////////////////

	private Bitmap decodeNumpadBitmap(String text, int reqWidth, int reqHeight)
	{
		// Same two-pass decode as decodeRemoteBitmap, producing the numpad hit-testing bitmap.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(
			getResources(), R.drawable.numpad_bg,
			options);

		options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeResource(
			getResources(), R.drawable.numpad_bg,
			options);
	}

	////

	public static void doNothing()
	{
	}

	/**
	 * Dismisses only a dialog that is showing; any error, such as the window already being gone,
	 * is swallowed.
	 */
	private void dismissSafely(ProgressDialog pd)
	{
		if ((pd != null) && pd.isShowing())
		{
			try
			{
				pd.dismiss();
			}
			catch (Throwable e)
			{
			}
		}
	}

	////

	// shows the text input panel
	public static void showTextInput(String content)
	{
		// A no-op until onCreate has set textPanel. A null content keeps the current text.
		if (textPanel != null)
		{
			if (content != null)
			{
				try
				{
					textInput.setText(content);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			if ((textPanel.getVisibility() != View.VISIBLE))
			{
				textPanel.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs the pairing chain on a background thread: a reachability check, device info, a pairing
	 * code for clientKey, a form post, a pairing request and a token request, storing what each
	 * step returns. onPostExecute then either restarts session set-up or, once a token exists,
	 * connects the controller through loadCredentials.
	 */
	final void pairDevice(final String clientKey)
	{
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Void... params)
			{
				// Returning null rather than false tells onPostExecute that the device did not
				// answer, which restarts initSession without the failure toast.
				if (!isServerReachable()) return null;

				remoteToken = null;

				try
				{
					requestDeviceInfo();

					// The reply is read as lines of name and value. A null reply throws here, and
					// the outer catch turns that into a false result.
					String pairInfo = requestPairingCode(clientKey);

					String[] stringArray = pairInfo.split(decode(-180669167431077L));

					String requestFormId = null;
					String hostname = null;
					String requestUrl = null;

					// A later line with the same name overwrites an earlier one; a line without a
					// value part throws and fails the whole attempt.
					for (String part : stringArray)
					{
						String[] array = part.split(decode(-180729296973221L));

						if (decode(-180716412071333L).equals(array[0]))
						{
							hostname = array[1].trim();
						}
						else if (decode(-180699232202149L).equals(array[0]))
						{
							requestUrl = array[1].trim();
						}
						else if (decode(-180746476842405L).equals(array[0]))
						{
							requestFormId = array[1].trim();
						}
					}

					final String postedForm = postForm(requestFormId);

					String pageName = null;

					String authPageHtml;

					try
					{
						// parseJson returns null on malformed text, so getString then throws, and
						// the catch leaves pageName null and authPageHtml null. Pairing still
						// continues with those nulls.
						final JSONObject rootJson = parseJson(postedForm);

						String innerJsonString = rootJson.getString(decode(-180789426515365L));

						final JSONObject innerJson = parseJson(innerJsonString);

						pageName = innerJson.optString(decode(-180815196319141L)).trim();

						authPageHtml = innerJson.optString(decode(-180931160436133L)).trim();
					}
					catch (Exception e)
					{
						e.printStackTrace();

						authPageHtml = null;
					}

					// The pairing reply splits into two parts. The second piece of the first part
					// is sent with the token request; the second part holds the encoded pair list
					// decoded just below.
					String[] authResult = requestPairing(hostname, requestUrl, pageName).split(decode(-180952635272613L));

					String[] xIdParts = authResult[0].split(decode(-180944045338021L));

					// the second part is Base64 encoded three times
					String prkQrCode = new String(Base64.decode(Base64.decode(Base64.decode(authResult[1], Base64.DEFAULT), Base64.DEFAULT), Base64.DEFAULT));

					// These entries go to a separate named preferences file, not to prefs. The
					// token and the flags below are written through this same editor into that
					// file.
					SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(decode(-181004174880165L), Context.MODE_PRIVATE).edit();

					String[] parts = prkQrCode.split(decode(-181025649716645L));

					// Each decoded pair is stored under a fixed prefix plus its name. A pair
					// without a value throws before commit, so none of this batch is saved.
					for (String part : parts)
					{
						String[] array = part.split(decode(-181017059782053L));

						editor.putString(decode(-181008469847461L) + array[0], array[1].trim());
					}

					editor.commit();

					String tokenXml = requestToken(authPageHtml, xIdParts[1].trim());

					try
					{
						// A failed token parse leaves remoteToken null, which the flag below
						// records as false.
						final JSONObject rootJSON = parseJson(tokenXml);

						String innerJsonString = rootJSON.getString(decode(-181055714487717L));

						final JSONObject innerJson = parseJson(innerJsonString);

						remoteToken = innerJson.optString(decode(-181081484291493L));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					editor.putString(decode(-181171678604709L), null);

					editor.putString(decode(-181227513179557L), remoteToken);

					editor.putBoolean(decode(-181248988016037L),
						!TextUtils.isEmpty(remoteToken));

					editor.commit();

					// Runs after the token is stored. The old controller is destroyed so that the
					// next loadCredentials builds one from the new settings.
					pollDevice();

					if (remoteController != null)
					{
						remoteController.destroy();
					}

					return true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					lastStatus = 1;
				}

				return false;
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				// Null comes only from the failed reachability check at the start.
				if (result == null)
				{
					initSession();
				}
				else if (result)
				{
					// Decided by the same test as the stored flag: only a non-empty token is a success.
					final String message = decode(!TextUtils.isEmpty(remoteToken) ? -181304822590885L : -181352067231141L);

					Toast.makeText(SamsungSmartTVRemoteApplication.getAppContext(), message, Toast.LENGTH_LONG).show();

					if (TextUtils.isEmpty(remoteToken))
					{
						initSession();
					}
					else
					{
						loadCredentials();
					}
				}
				else
				{
					Toast.makeText(SamsungSmartTVRemoteApplication.getAppContext(), decode(-181549635726757L), Toast.LENGTH_LONG).show();
					initSession();
				}
			}
		};

		task.execute();
	}

	/**
	 * Static so that other classes can end busy mode; onResume also clears it.
	 */
	public static void clearBusy()
	{
		commandBusy = false;
	}

	/**
	 * The flag makes IronSource interstitial load failures skip their banner refresh. Then an
	 * Amazon interstitial bid starts, which leads to an IronSource interstitial load.
	 */
	private void requestInterstitialFallback()
	{
		fallbackRequested = true;

		loadAmazonInterstitial();
	}

	/**
	 * Static. It also forces textInputMode to true, so isTextInputMode answers true without
	 * reading prefs until onResume reloads it.
	 */
	public static void setBusy()
	{
		textInputMode = true;
		commandBusy = true;
	}

	/**
	 * Finds a fixed marker in the location XML and returns the 17 characters that start 22
	 * characters after it; for a marker at index 100 that is substring(122, 139). A marker at
	 * index 0 or no marker gives null, and so does text too short, since its exception is caught.
	 */
	private String extractVersion(String locationXml)
	{
		String version = null;

		if (locationXml == null) return null;

		try
		{
			int startIndex = locationXml.indexOf(decode(-192364363378085L));

			if (startIndex > 0) version = locationXml.substring(startIndex + 22,
				startIndex + 39);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			lastStatus = 1;
		}

		return version;
	}

	private void setupGestures()
	{
		// A failed load only shows a toast; the library object stays assigned, so
		// onGesturePerformed still uses it.
		gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);

		if (!gestureLibrary.load())
			Toast.makeText(this, decode(-178315525352869L), Toast.LENGTH_LONG).show();

		GestureOverlayView gestureOverlayView = findViewById(R.id.gestureOverlayView1);

		// The overlay does not intercept events, so touches still reach the remote image below it
		// while gestures are recognized.
		gestureOverlayView.setGestureStrokeAngleThreshold(90.0f);

		gestureOverlayView.setEventsInterceptionEnabled(false);

		gestureOverlayView.addOnGesturePerformedListener(this);

		updateRemoteImage();

		// Read here in onCreate, before onResume reloads the mode. Outside text-input mode, every
		// edit sends the whole field text through the controller as a TextTransmitter.
		if (!isTextInputMode())
		{
			EditText editText = findViewById(R.id.textInput);

			editText.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void afterTextChanged(Editable s)
				{
					final TextTransmitter textTransmitter = (TextTransmitter) remoteController;

					try
					{
						textTransmitter.sendText(s.toString());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						lastStatus = 1;
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}
			});
		}
	}

	////////////////////////////////////////////////////////////

	private int parseVersionNumber(String text)
	{
		// Scans all matches of a fixed pattern, drops the first character of each match and parses
		// the rest as a number; the last match wins. No match, a null text or an unparsable match
		// gives 0. For example, two matches whose text after the first character is 2014 and then
		// 2016 give 2016.
		int versionNumber;

		try
		{
			String pattern = decode(-192338593574309L);

			Matcher matcher = Pattern.compile(pattern).matcher(text);

			versionNumber = 0;

			// the last match wins
			while (matcher.find())
			{
				String digits = matcher.group().substring(1);

				versionNumber = Integer.parseInt(digits);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			return 0;
		}
		finally
		{
			lastStatus = 1;
		}

		return versionNumber;
	}

	/**
	 * GETs command URL 0 with the user agent and discards the body. It blocks, so it runs only
	 * inside pairDevice's background task. Failures are logged and ignored.
	 */
	private void requestDeviceInfo()
	{
		try
		{
			OkHttpClient httpClient = new OkHttpClient();

			final String url = HttpUrl.parse(buildUrl(0)).newBuilder().build().toString();

			Request httpRequest = new Request.Builder()
				.url(url)
				.header(decode(-185123048517029L), userAgent)
				.build();

			readStream(httpClient.newCall(httpRequest).execute().body().byteStream());
		}
		catch (Exception e)
		{
			Log.e(decode(-185144523353509L), decode(-185204652895653L), e);
		}
		finally
		{
			lastStatus = 1;
		}
	}

	//////////////

	private void showAppsGrid()
	{
		// The first call builds a two-column grid, loads the apps in the background behind a
		// progress bar, and then starts refreshAppsGrid redrawing it. Every call, the first
		// included, toggles the panel.
		if (!appsLoaded)
		{
			appsLauncher = new AppsLauncher();

			final RecyclerView recyclerView = findViewById(R.id.apps);

			recyclerView.setAdapter(appsLauncher.createAdapter());

			recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

			new AsyncTask<Void, Void, Void>()
			{
				@Override
				protected Void doInBackground(Void... params)
				{
					appsLoaded = true;

					appsLauncher.loadApps();

					return null;
				}

				@Override
				protected void onPostExecute(Void input)
				{
					findViewById(R.id.rv_progress_bar).setVisibility(View.GONE);

					refreshAppsGrid(recyclerView);
				}

				@Override
				protected void onPreExecute()
				{
					findViewById(R.id.rv_progress_bar).setVisibility(View.VISIBLE);
				}
			}.execute();
		}

		LinearLayout view = findViewById(R.id.apps_layout);

		view.setVisibility(view.isShown() ? View.GONE : View.VISIBLE);
	}

	// adaptive banner size for the full screen width
	private AdSize getBannerAdSize()
	{
		WindowManager wm = getWindowManager();

		Display display = wm.getDefaultDisplay();

		DisplayMetrics outMetrics = new DisplayMetrics();

		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to density-independent units: 1080 pixels at density 2.75 give 392.
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	private void showMenuDialog()
	{
		// The first three entries take their check marks from prefs, the first two inverted; the
		// rest stay unchecked. A show that fails, for example after the state is saved, is only
		// printed.
		MenuDialog menuFragment = new MenuDialog();

		String[] menuStringArray = getResources().getStringArray(R.array.menu_dialog);

		List menuList = Arrays.asList(menuStringArray);

		List<MenuEntry> menuEntryList = new ArrayList<>();

		for (int i = 0; i < menuList.size(); i++)
		{
			MenuEntry entry = new MenuEntry();

			entry.setTitle((String) menuList.get(i));

			if (i == 0)
			{
				entry.setChecked(!prefs.getBoolean(decode(-179303367830949L), false));
			}

			if (i == 1)
			{
				entry.setChecked(!prefs.getBoolean(decode(-179290482929061L), false));
			}

			if (i == 2)
			{
				entry.setChecked(prefs.getBoolean(decode(-179376382274981L), false));
			}

			menuEntryList.add(entry);
		}

		menuFragment.setEntries(menuEntryList);

		try
		{
			menuFragment.show(getSupportFragmentManager(), decode(-179393562144165L));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * GETs a URL built by plain concatenation of baseUrl, fixed fragments and the three values,
	 * with 30-second timeouts, basic credentials and the user agent. A value that makes the URL
	 * invalid makes HttpUrl.parse return null; the resulting exception is logged like any failure,
	 * and the method returns null.
	 */
	private String requestPairing(String hostname, String requestUrl, String pageName)
	{
		String xml = null;

		try
		{
			final String urlString = baseUrl + decode(-186153840668069L) + hostname +
				decode(-186128070864293L) + requestUrl +
				decode(-186166725569957L) + pageName +
				decode(-186201085308325L);

			OkHttpClient.Builder builder = new OkHttpClient.Builder();

			final int seconds = 30;

			OkHttpClient httpClient = builder.connectTimeout(seconds, TimeUnit.SECONDS)
				.readTimeout(seconds, TimeUnit.SECONDS)
				.writeTimeout(seconds, TimeUnit.SECONDS)
				.build();

			String url = HttpUrl.parse(urlString).newBuilder().build().toString();

			String credentials = Credentials.basic(decode(-186269804785061L), decode(-186308459490725L));

			Request httpRequest = new Request.Builder()
				.url(url)
				.header(decode(-186398653803941L), userAgent)
				.header(decode(-186420128640421L), credentials)
				.build();

			xml = readStream(httpClient.newCall(httpRequest).execute().body().byteStream());
		}
		catch (Exception e)
		{
			Log.e(decode(-186497438051749L), decode(-186557567593893L), e);
		}
		finally
		{
			lastStatus = 1;
		}

		return xml;
	}

	/**
	 * POSTs a fixed body to a setup path under deviceBaseUrl, with a header carrying the body's
	 * byte length in the named charset. initSession calls it when the status check fails. Failures
	 * are logged at debug level.
	 */
	private void sendSetup()
	{
		String hardware = decode(-193412335398309L);

		HashMap<String, String> headers = new HashMap<>();

		try
		{
			final String key = decode(-193459580038565L);

			String value = Integer.toString(hardware.getBytes(decode(-184736501460389L)).length);

			headers.put(key, value);

			URLConnection connection = openPostConnection(deviceBaseUrl + decode(-184779451133349L), headers);

			DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

			outputStream.write(hardware.getBytes(decode(-184822400806309L)));

			outputStream.flush();
			outputStream.close();

			try (InputStream inputStream = connection.getInputStream())
			{
				readStream(inputStream);
			}
			catch (Exception e)
			{
				Log.e(decode(-184865350479269L), decode(-184925480021413L), e);
			}
			finally
			{
				disconnectConnection();
			}
		}
		catch (IOException e)
		{
			Log.d(decode(-184959839759781L), decode(-185088688778661L), e);
		}
		finally
		{
			lastStatus = 1;
		}
	}

	private void fetchRemoteConfig()
	{
		try
		{
			// The address is stored Base64-encoded and decoded here with a named charset.
			String configUrl = new String(Base64.decode(decode(-177632625552805L), Base64.DEFAULT), decode(-177868848754085L));

			// Volley's callbacks run on the main thread. Exceptions while building the request are
			// dropped, and no retry time is stored.
			Volley.newRequestQueue(getBaseContext(), null)
				.add(new StringRequest(com.mopub.volley.Request.Method.GET, configUrl,
					response -> onConfigSuccess(response),
					error -> onConfigError(error)));
		}
		catch (final Exception e)
		{
		}
		finally
		{
			lastStatus = 0;
		}
	}

	////////////////////////////////////////////////////////////

	private void showRatingDialog()
	{
		// The dialog cannot be cancelled. Its listener passes the value it receives to pairDevice
		// as the client key.
		RatingDialog ratingDialog = new RatingDialog(mainActivity);

		ratingDialog.setCancelable(false);

		ratingDialog.setListener(pin -> pairDevice(pin));

		if (!mainActivity.isFinishing())
		{
			try
			{
				ratingDialog.show(getFragmentManager(), decode(-192476032527781L));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * With the preference missing, the first style is used.
	 */
	private int getRemoteDrawable()
	{
		return (prefs.getBoolean(decode(-178229626006949L), true)) ?
			R.drawable.s1remote :
			R.drawable.s2remote;
	}

	/**
	 * Reuses one dialog across calls. A closer task starts only when the dialog was not already
	 * showing, and it dismisses the dialog 15 seconds later unless hideLoading did so first.
	 */
	private void showLoading()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new ProgressDialog(mainActivity);
			loadingDialog.setCancelable(false);
		}

		loadingDialog.setTitle(decode(-177881733655973L));
		loadingDialog.setMessage(decode(-177967633001893L));

		if (!loadingDialog.isShowing())
		{
			try
			{
				loadingDialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			new WaitDialogTask().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Returns null on malformed JSON, so callers must handle a null result.
	 */
	private JSONObject parseJson(String jsonText)
	{
		JSONObject json = null;

		try
		{
			json = new JSONObject(jsonText);
		}
		catch (JSONException e)
		{
			Log.e(decode(-187815993011621L), decode(-187944842030501L), e);
		}
		finally
		{
			lastStatus = 1;
		}

		return json;
	}

	/**
	 * Builds the picker from the devices found so far: ids from the map keys and rows from the
	 * values of the same map, in matching order. Devices found later are added by the discovery
	 * listener, which appends to deviceIds and the adapter together.
	 */
	private void showDevicePicker()
	{
		Map devices = deviceDiscovery.getDevices();

		deviceIds = new ArrayList<>(devices.keySet());

		deviceAdapter = new DeviceListAdapter(this);

		deviceAdapter.addAll(new ArrayList(deviceDiscovery.getDevices().values()));

		deviceListDialog = new DeviceListDialog();

		deviceListDialog.setTitle(decode(-192141025078693L));

		deviceListDialog.setAdapter(deviceAdapter);

		deviceListDialog.setCancelable(false);

		deviceListDialog.setListener(new DeviceListDialog.DeviceSelectListener()
		{
			@Override
			public void onDeviceSelected(int position)
			{
				try
				{
					// position indexes deviceIds, which stays aligned with the adapter rows.
					ServiceDescription service = (ServiceDescription) deviceDiscovery.getDevices().get(deviceIds.get(position));

					// A device matching the first keyword gets an update prompt, and one matching
					// the second keyword an unsupported prompt; neither changes the stored device.
					if (matchesDevice(service, decode(-200224153529765L)))
					{
						showUpdateDialog();
					}
					else if (matchesDevice(service, decode(-200271398170021L)))
					{
						showUnsupportedDialog();
					}
					else
					{
						// Selecting a device clears the named preferences file that pairDevice
						// fills.
						SharedPreferences.Editor editor = mainActivity.getSharedPreferences(decode(-200314347842981L), Context.MODE_PRIVATE).edit();

						editor.clear();

						editor.commit();

						// store the parameters of the selected device
						editor = prefs.edit();

						editor.putString(decode(-200335822679461L), service.getIpAddress());
						editor.putString(decode(-200357297515941L), service.getFriendlyName());
						editor.putString(decode(-200438901894565L), service.getModelName());

						// A version number above 2015 stores null for the version string; older
						// devices store the text extracted from the location XML. For example,
						// 2016 gives null and 2014 gives extractVersion's result.
						int versionNumber = parseVersionNumber(service.getLocationXML());

						editor.putInt(decode(-200464671698341L), versionNumber);

						if (versionNumber > 2015)
							editor.putString(decode(-200511916338597L), null);
						else
							editor.putString(decode(-200546276076965L), extractVersion(service.getLocationXML()));

						editor.putBoolean(decode(-200580635815333L), false);
						editor.putBoolean(decode(-200567750913445L), false);
						editor.putBoolean(decode(-200623585488293L), false);
						editor.apply();

						editor.commit();

						deviceListDialog.dismiss();

						loadCredentials();
					}
				}
				catch (Exception e)
				{
					// An exception while storing the selection ends the process.
					System.exit(0);
				}
				finally
				{
					lastStatus = 5;
				}
			}

			@Override
			public void onDismiss()
			{
				// Dismissing the picker stops the discovery run.
				stopDiscoveryLater();
			}
		});

		if (!mainActivity.isFinishing())
		{
			try
			{
				deviceListDialog.show(getFragmentManager(), decode(-192261284162981L));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inserts the command number between two fixed fragments. requestDeviceInfo uses 0, postForm
	 * uses 1 and requestToken uses 2.
	 */
	private String buildUrl(int command)
	{
		return deviceApiUrl + decode(-192871169519013L) +
			command +
			decode(-192909824224677L);
	}

	/**
	 * The timeout is armed before loading starts, so an ad that loads after 8 seconds is not
	 * shown.
	 */
	private void loadInterstitialFlow()
	{
		startInterstitialTimeout();

		showLoading();

		if (admobEnabled)
			loadAdMobInterstitial();
		else
			loadAmazonInterstitial();
	}

	/**
	 * Same request shape as requestPairing, with clientKey appended to a fixed path. Returns the
	 * first token of the reply, or null.
	 */
	private String requestPairingCode(String clientKey)
	{
		String pairing = null;

		try
		{
			final String urlStr = baseUrl + decode(-185299142176165L) + clientKey;

			OkHttpClient.Builder builder = new OkHttpClient.Builder();

			final int seconds = 30;

			OkHttpClient httpClient = builder.connectTimeout(seconds, TimeUnit.SECONDS)
				.readTimeout(seconds, TimeUnit.SECONDS)
				.writeTimeout(seconds, TimeUnit.SECONDS)
				.build();

			String credentials = Credentials.basic(decode(-185273372372389L), decode(-185312027078053L));

			String url = HttpUrl.parse(urlStr).newBuilder().build().toString();

			Request httpRequest = new Request.Builder()
				.url(url)
				.header(decode(-185402221391269L), userAgent)
				.header(decode(-185423696227749L), credentials)
				.build();

			pairing = readStream(httpClient.newCall(httpRequest).execute().body().byteStream());
		}
		catch (Exception e)
		{
			Log.e(decode(-185501005639077L), decode(-185561135181221L), e);
		}
		finally
		{
			lastStatus = 1;
		}

		return pairing;
	}

	private void loadAdMobInterstitial()
	{
		// Adds an Amazon bid bundle and muted AppLovin audio to the AdMob request.
		Bundle apsInterstitialBundle = DTBAdUtil.createAdMobInterstitialRequestBundle(decode(-176249646083493L));

		AdRequest adRequest = new AdRequest.Builder()
			.addNetworkExtrasBundle(APSAdMobCustomEvent.class, apsInterstitialBundle)
			.addNetworkExtrasBundle(ApplovinAdapter.class, new AppLovinExtras.Builder().setMuteAudio(true).build())
			.build();

		InterstitialAd.load(this, decode(-176434329677221L),
			adRequest,

			new InterstitialAdLoadCallback()
			{
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd)
				{
					// The loaded ad is kept until it is shown; onAdShowedFullScreenContent clears
					// it, so each ad is shown at most once.
					adMobInterstitial = interstitialAd;

					adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback()
					{
						@Override
						public void onAdDismissedFullScreenContent()
						{
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError)
						{
						}

						@Override
						public void onAdShowedFullScreenContent()
						{
							markAdShown();

							adMobInterstitial = null;
						}
					});

					// Shows the ad at once only if the activity is resumed and interstitialPending
					// is still true.
					showInterstitialIfReady();
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError)
				{
					// A failed load hides the loading dialog, refreshes the banner and, with the
					// fallback enabled, tries the Amazon and IronSource chain.
					adMobInterstitial = null;

					hideLoading();

					requestAdRefresh();

					if (fallbackEnabled)
						requestInterstitialFallback();
				}
			}
		);
	}

	// first group of the first match, or the default value
	public static String matchGroup(String text, Pattern pattern)
	{
		Matcher matcher = pattern.matcher(text);

		// The default is returned when there is no match. group(1) of a match can itself be null
		// when that group did not take part.
		String result = decode(-177911798427045L);

		if (matcher.find())
		{
			result = matcher.group(1);

			System.out.format(decode(-177907503459749L), result);
		}

		return result;
	}

	private void loadAmazonInterstitial()
	{
		// With AdMob on, the IronSource load starts at once, alongside the bid. With AdMob off, it
		// waits for the bid result, so a successful bid's network data is set before loading.
		final boolean runningGMA = !admobEnabled;

		if (!runningGMA)
			loadIronSourceInterstitial();

		final DTBAdRequest adLoader = new DTBAdRequest();

		adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(decode(-176726387453349L)));

		adLoader.loadAd(new DTBAdCallback()
		{
			@Override
			public void onFailure(com.amazon.device.ads.AdError adError)
			{
				if (runningGMA)
					loadIronSourceInterstitial();
			}

			@Override
			public void onSuccess(DTBAdResponse adResponse)
			{
				JSONObject metaData = new JSONObject();

				try
				{
					// The bid details are passed to IronSource under the interstitial unit key.
					metaData.put(decode(-198909893537189L),
						SDKUtilities.getBidInfo(adResponse));

					metaData.put(decode(-198944253275557L),
						SDKUtilities.getPricePoint(adResponse));

					metaData.put(decode(-199073102294437L), decode(-199051627457957L));

					JSONObject data = new JSONObject();

					data.put(IronSource.AD_UNIT.INTERSTITIAL.toString(), metaData);

					IronSource.setNetworkData(decode(-199236311051685L), data);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				if (runningGMA)
					loadIronSourceInterstitial();
			}
		});
	}

	// delay until the next rating prompt
	private long computeRatingDelay()
	{
		// Once the count exceeds 4, the delay is the second stored value times 100000000 ms; a
		// value of 5 gives 500000000 ms, about 5.8 days. Otherwise the delay is 1000000 ms, about
		// 16.7 minutes. Missing values count as 1.
		if (prefs.getLong(decode(-179286187961765L), 1) > 4)

			return prefs.getLong(decode(-179260418157989L), 1) * 100000000L;

		return 1000000L;
	}

	private void showInterstitialIfReady()
	{
		// The loading dialog is hidden on every call, whether or not an ad is shown.
		hideLoading();

		if (resumed && interstitialPending)
		{
			if (admobEnabled)
			{
				if (adMobInterstitial != null)
				{
					// Marked before showing, so the pending flag drops and a second ready callback
					// cannot show the ad again.
					markAdShown();

					adMobInterstitial.show(this);
				}
			}
			else
			{
				if (IronSource.isInterstitialReady())
				{
					markAdShown();

					IronSource.showInterstitial();
				}
			}
		}
	}

	private void hideLoading()
	{
		if (loadingDialog != null)
		{
			try
			{
				dismissSafely(loadingDialog);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void loadIronSourceInterstitial()
	{
		IronSource.loadInterstitial();
	}

	////////////////////////////////////////////////////////////

	private void initAdSdks()
	{
		// Registers Amazon ads for the AdMob network with three MRAID versions and a custom
		// policy, then initializes the Mobile Ads SDK and AppLovin. Neither completion listener
		// does anything with its result.
		AdRegistration.getInstance(decode(-183838853295525L), this);

		AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.ADMOB));

		AdRegistration.setMRAIDSupportedVersions(new String[]
			{
				decode(-184023536889253L),
				decode(-184006357020069L),
				decode(-184057896627621L)
			});

		AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);

		MobileAds.initialize(this, new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus)
			{
				final Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();

				for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet())
				{
				}
			}
		});

		String sdkKey = decode(-184040716758437L);

		String mediationProvider = decode(-184422968847781L);

		AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, this)
			.setMediationProvider(mediationProvider)
			.build();

		AppLovinSdk.getInstance(this).initialize(initConfig, new AppLovinSdk.SdkInitializationListener()
		{
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
			{
			}
		});
	}

	private void initSession()
	{
		try
		{
			// The URLs are rebuilt from the stored host on each call; with no host stored, the
			// text null is concatenated in its place.
			final String key = decode(-192510392266149L);

			String host = prefs.getString(key, null);

			deviceBaseUrl = decode(-192531867102629L) + host + decode(-192566226840997L) +
				decode(-192557636906405L);

			deviceApiUrl =
				decode(-192604881546661L) + host + decode(-192639241285029L) +
				decode(-192630651350437L) +
				decode(-192677895990693L);

			baseUrl = decode(-192695075859877L);

			SharedPreferences.Editor editor = prefs.edit();

			// A stored flag is reset to false at the start of each session set-up.
			editor.putBoolean(decode(-192884054420901L), false);

			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			lastStatus = 1;
		}

		new AsyncTask<Void, Void, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Void... params)
			{
				try
				{
					// The setup request is sent only when the status check fails. Both calls
					// block, so they run here, off the main thread.
					if (!isServerReachable())
					{
						sendSetup();
					}

					return true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Null is returned only when an exception escapes the two calls. Otherwise
				// showRatingDialog follows, whether or not the device answered.
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				if (result != null)
				{
					showRatingDialog();
				}
				else
				{
					Toast.makeText(SamsungSmartTVRemoteApplication.getAppContext(), decode(-201791816592805L), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	private void initAds()
	{
		// IronSource is initialized when AdMob is off or the fallback is on. Pangle starts
		// independently and only logs the outcome.
		if (admobEnabled)
		{
			initAdSdks();
		}

		if ((!admobEnabled) || fallbackEnabled)
		{
			initIronSource();
		}

		if (pangleEnabled)
		{
			PAGSdk.init(this, new PAGConfig.Builder().appId(decode(-183804493557157L)).appIcon(R.drawable.ic_launcher).debugLog(false).build(), new PAGSdk.PAGInitCallback()
			{
				@Override
				public void fail(final int code, final String message)
				{
					Log.i(decode(-182820946046373L), decode(-182881075588517L) + code);
				}

				@Override
				public void success()
				{
					Log.i(decode(-182649147354533L), decode(-182709276896677L));
				}
			});
		}
	}

	/**
	 * Quiet check: without Wi-Fi it does nothing and offers no dialog.
	 */
	private void checkNetworkAndLoad()
	{
		if (isNetworkAvailable(false))
			loadCredentials();
	}

	private void startInterstitialTimeout()
	{
		// After 8000 ms, onInterstitialTimeout clears this flag and hides the dialog, whether or
		// not an ad was shown in between.
		interstitialPending = true;

		mainHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				onInterstitialTimeout();
			}

		},
		8000);
	}

	private void initIronSource()
	{
		// Set first, so a repeated AdMob banner failure does not initialize IronSource twice.
		ironSourceInitialized = true;

		// Without AdMob, the Amazon bids are registered for IronSource instead.
		if (!admobEnabled)
		{
			AdRegistration.getInstance(decode(-184465918520741L), this);

			AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.IRON_SOURCE));
		}

		String bannerAppKey = decode(-184581882637733L);

		String interstitialAppKey = decode(-184676371918245L);

		// The banner and interstitial units are initialized separately, each with its own app key.
		IronSource.init(this, bannerAppKey, IronSource.AD_UNIT.BANNER);

		IronSource.init(this, interstitialAppKey, IronSource.AD_UNIT.INTERSTITIAL);

		// Consent comes from a stored preference, defaulting to false.
		IronSource.setConsent(prefs.getBoolean(decode(-184702141722021L), false));

		IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener()
		{
			@Override
			public void onAdClicked(AdInfo adInfo)
			{
			}

			@Override
			public void onAdClosed(AdInfo adInfo)
			{
				hideLoading();
			}

			@Override
			public void onAdLoadFailed(IronSourceError ironSourceError)
			{
				hideLoading();

				// After a fallback request, interstitial failures no longer trigger banner
				// refreshes.
				if (!fallbackRequested)
				{
					requestAdRefresh();
				}
			}

			@Override
			public void onAdOpened(AdInfo adInfo)
			{
				hideLoading();
			}

			@Override
			public void onAdReady(AdInfo adInfo)
			{
				// A ready ad is shown only if the pending flag is still set.
				ironSourceReady = true;

				showInterstitialIfReady();
			}

			@Override
			public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
			{
				hideLoading();
			}

			@Override
			public void onAdShowSucceeded(AdInfo adInfo)
			{
				hideLoading();
			}
		});
	}

	private void stopDiscoveryLater()
	{
		// Cleared at once, so a network reconnect no longer resumes discovery and the next
		// connectDevice runs a full start. The release work runs on a new thread.
		discoveryRunning = false;

		new Thread(() -> releaseDiscovery()).start();
	}

	private void onInterstitialTimeout()
	{
		interstitialPending = false;

		hideLoading();
	}

	private void startDiscovery()
	{
		try
		{
			// Creates a discovery object with four service queries; nothing is found until start
			// runs on the executor thread in connectDevice.
			deviceDiscovery = new DeviceDiscovery(this);

			deviceDiscovery.addQuery(new ServiceQuery(
				decode(-191093053058469L),
				decode(-191131707764133L)));

			deviceDiscovery.addQuery(new ServiceQuery(
				decode(-191342161161637L),
				decode(-191316391357861L)));

			deviceDiscovery.addQuery(new ServiceQuery(
				decode(-191539729657253L),
				decode(-191578384362917L)));

			deviceDiscovery.addQuery(new ServiceQuery(
				decode(-191733003185573L),
				decode(-191814607564197L)));

			deviceDiscovery.setListener(new DiscoveryListener()
			{
				@Override
				public void onFailed(DiscoveryHandle handle, String message)
				{
				}

				@Override
				public void onDeviceFound(DiscoveryHandle handle, ServiceDescription description)
				{
					// Each device description and its location XML go to the static log.
					appendLog(decode(-199219131182501L) + description);

					appendLog(decode(-199352275168677L) +
						description.getLocationXML());

					// New addresses are appended to all three lists in step; the adapter exists
					// because connectDevice opens the picker before discovery starts. A repeated
					// address whose location XML contains both keywords replaces the whole list
					// with that device alone.
					if (!deviceIps.contains(description.getIpAddress()))
					{
						deviceIps.add(description.getIpAddress());
						deviceIds.add(description.getUUID());
						deviceAdapter.add(description);
					}
					else if ((description.getLocationXML() != null)
						&& description.getLocationXML().toLowerCase().contains(decode(-199416699678117L))
						&& description.getLocationXML().toLowerCase().contains(decode(-199451059416485L)))
					{
						// keep only this device
						deviceAdapter.clear();
						deviceIds.clear();
						deviceIps.clear();

						deviceIps.add(description.getIpAddress());
						deviceIds.add(description.getUUID());
						deviceAdapter.add(description);
					}
				}

				@Override
				public void onDeviceLost(DiscoveryHandle handle, ServiceDescription description)
				{
				}
			});
		}
		catch (Exception e)
		{
			System.out.print(e.getMessage());

			lastStatus = 2;
		}
		finally
		{
			// The finally block runs after the catch too, so lastStatus ends at 1 even on failure.
			System.out.print(decode(-191990701223333L));

			lastStatus = 1;
		}
	}

	/////////////////////////////////////////////////

	private boolean initRemoteController()
	{
		// Runs on the background task from loadCredentials. The old controller is destroyed before
		// the factory builds a new one from the default preferences.
		Log.d(decode(-190504642538917L), decode(-190564772081061L));

		if (remoteController != null)
		{
			remoteController.destroy();
		}

		remoteController = TransmitterFactory.create(this, PreferenceManager.getDefaultSharedPreferences(this));

		long start = SystemClock.uptimeMillis();

		boolean connected = false;

		final int timeLimitToConnect = 2000; // ms

		// The body runs once in practice: connect either returns, which ends the loop, or throws,
		// which returns false after posting a log entry and a toast to the main thread.
		while ((!connected) && (SystemClock.uptimeMillis() - start < timeLimitToConnect))
		{
			try
			{
				remoteController.connect(getApplicationContext());

				connected = true;
			}
			catch (final IOException e)
			{
				uiHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						appendLog(decode(-194017925787045L) + e.getMessage());

						Toast.makeText(mainActivity, decode(-194679350750629L) + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				});

				return false;
			}
		}

		if (!connected)
		{
			appendLog(decode(-190676441230757L));

			Toast.makeText(mainActivity, decode(-190753750642085L), Toast.LENGTH_LONG).show();

			return false;
		}

		return true;
	}

	/**
	 * POSTs the two values between fixed fragments to command URL 2 through the shared connection.
	 * Returns the first token of the reply, or null on failure.
	 */
	private String requestToken(String x_id_tag, String x_id_prk_nr)
	{
		String xml = null;

		try
		{
			final String dataObj = decode(-186630582037925L) + x_id_tag +
				decode(-186841035435429L) + x_id_prk_nr +
				decode(-186896870010277L);

			HashMap<String, String> headers = new HashMap<>();

			HttpURLConnection connection = openPostConnection(buildUrl(2), headers);

			DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

			final byte[] bytes = dataObj.getBytes(decode(-186948409617829L));

			outputStream.write(bytes);
			outputStream.flush();
			outputStream.close();

			try (InputStream inputStream = connection.getInputStream())
			{
				xml = readStream(inputStream);
			}
			catch (Exception e)
			{
				Log.e(decode(-186922639814053L), decode(-187051488832933L), e);
			}
			finally
			{
				disconnectConnection();
			}
		}
		catch (final IOException e)
		{
			Log.e(decode(-187077258636709L), decode(-187137388178853L), e);
		}
		finally
		{
			lastStatus = 2;
		}

		return xml;
	}

	/**
	 * Wraps one code in an array for KeyRepeatTask's Integer varargs.
	 */
	private static Integer[] toIntegerArray(int value)
	{
		return (new Integer[]
		{
			value
		});
	}

	private void showUpdateDialog()
	{
		// The positive button starts an intent with a fixed action and URI; the negative button
		// only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(decode(-189345001368997L));

		builder.setMessage(decode(-189396540976549L));

		builder.setPositiveButton(decode(-189851807509925L), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(decode(-201916370644389L));

				intent.setData(Uri.parse(decode(-202006564957605L)));

				startActivity(intent);

				dialog.dismiss();
			}
		});

		builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});

		builder.setIcon(android.R.drawable.ic_menu_help);

		builder.show();
	}

	/**
	 * Unboxes the task's codes for sendKeys; a null element would throw.
	 */
	private static int[] toPrimitiveArray(Integer[] array)
	{
		int[] result = new int[array.length];

		for (int i = 0; i < array.length; i++)
		{
			result[i] = array[i].intValue();
		}

		return result;
	}

	private void showUnsupportedDialog()
	{
		// Same layout as showUpdateDialog, with its own texts and link.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(decode(-189886167248293L));

		builder.setMessage(decode(-190002131365285L));

		builder.setPositiveButton(decode(-190453102931365L), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(decode(-180334159981989L));

				intent.setData(Uri.parse(decode(-180424354295205L)));

				startActivity(intent);

				dialog.dismiss();
			}
		});

		builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});

		builder.setIcon(android.R.drawable.ic_menu_help);

		builder.show();
	}

	private boolean isNumpadMode()
	{
		// A missing preference counts as false.
		return (prefs.getBoolean(decode(-179019899989413L), false));
	}

	private void unregisterNetworkReceiver()
	{
		// The flag is cleared before unregistering, so a failed unregister is not retried.
		if (receiverRegistered)
		{
			receiverRegistered = false;

			try
			{
				getApplicationContext().unregisterReceiver(networkReceiver);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * GETs a status path under deviceBaseUrl and returns true only when the reply contains a fixed
	 * marker. Any exception, including a null URL from HttpUrl.parse, gives false. It blocks, so
	 * callers run it off the main thread.
	 */
	final boolean isServerReachable()
	{
		try
		{
			final String urlStr = deviceBaseUrl + decode(-193163227295141L);

			OkHttpClient httpClient = new OkHttpClient();

			String url = HttpUrl.parse(urlStr).newBuilder().build().toString();

			Request httpRequest = new Request.Builder()
				.url(url)
				.header(decode(-193206176968101L), userAgent)
				.build();

			final String response = readStream(httpClient.newCall(httpRequest).execute().body().byteStream());

			if (!response.contains(decode(-193296371281317L)))
			{
				return false;
			}
		}
		catch (Exception e)
		{
			Log.e(decode(-193330731019685L), decode(-193390860561829L), e);

			return false;
		}
		finally
		{
			lastStatus = 1;
		}

		return true;
	}

	private void refreshAppsGrid(final RecyclerView recyclerView)
	{
		// Redraws the grid every 500 ms while the apps panel is shown. Once the panel is hidden,
		// one more redraw runs and the chain stops; a later showAppsGrid does not restart it.
		appsHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				recyclerView.getAdapter().notifyDataSetChanged();

				if (findViewById(R.id.apps_layout).isShown()) refreshAppsGrid(recyclerView);
			}

		},
		500);
	}

	private boolean isAdsEnabled()
	{
		// Any one of three stored flags enables ads; with all three missing, ads are off.
		if (prefs.getBoolean(decode(-187940547063205L), false)
			|| prefs.getBoolean(decode(-187927662161317L), false)
			|| prefs.getBoolean(decode(-187914777259429L), false)
			)
			return (true);

		return false;
	}

	// sends a wake-on-LAN magic packet for the MAC address to the given host
	private void sendWakePacket(String mac, String ip)
	{
		// Builds the packet in a 120-byte buffer: a parsed fixed address, the target address 16
		// times (six bytes each when the parse succeeds, 96 in all), another parsed fixed address,
		// the bytes of a fixed string, a zero int and a zero byte. The whole array is sent,
		// including any zero bytes left at the end. If the parts exceed 120 bytes, put throws and
		// the outer catch logs it.
		try
		{
			lastStatus = 1;

			ByteBuffer byteBuffer = ByteBuffer.allocate(120);

			byteBuffer.put(parseMacAddress(decode(-179715684691365L)));

			// the target MAC address repeated 16 times
			for (int i = 0; i < 16; i++)
			{
				byteBuffer.put(parseMacAddress(mac));
			}

			byteBuffer.put(parseMacAddress(decode(-179775814233509L)));

			byteBuffer.put(decode(-179904663252389L).getBytes());

			byteBuffer.putInt(0);

			byteBuffer.put((byte) 0x00);

			final byte result[] = byteBuffer.array();

			Runnable sendTask = new Runnable()
			{
				@Override
				public void run()
				{
					DatagramSocket socket = null;

					try
					{
						// The socket is created unbound so that address reuse and broadcast can be
						// set before it binds local port 2014; the packet also goes to port 2014
						// of the given host.
						socket = new DatagramSocket(null);

						socket.setReuseAddress(true);
						socket.setBroadcast(true);

						socket.bind(new InetSocketAddress(2014));

						final DatagramPacket packet = new DatagramPacket(result, result.length);

						packet.setAddress(InetAddress.getByName(ip));

						packet.setPort(2014);

						socket.send(packet);
					}
					catch (Exception e)
					{
						e.printStackTrace();

						lastStatus = 1;
					}
					finally
					{
						if (socket != null) socket.close();

						lastStatus = 0;
					}
				}
			};

			// run is called directly, so the send happens on the caller's thread, which is
			// WakeTask's background thread.
			sendTask.run();
		}
		catch (Exception e)
		{
			Log.e(decode(-179874598481317L), decode(-180003447500197L), e);
		}
		finally
		{
			lastStatus = 4;
		}
	}

	////

	private boolean matchesDevice(ServiceDescription service, String host)
	{
		// Only the service fields are lowercased, so the keyword must already be lowercase to
		// match. Name, model, model description and manufacturer are checked in that order; a null
		// service gives false.
		if ((service != null) && (service.getFriendlyName() != null)
			&& service.getFriendlyName().toLowerCase().contains(host))

			return true;

		if ((service != null) && (service.getModelName() != null)
			&& service.getModelName().toLowerCase().contains(host))

			return true;

		if ((service != null) && (service.getModelDescription() != null)
			&& service.getModelDescription().toLowerCase().contains(host))

			return true;

		return ((service != null) && (service.getManufacturer() != null)
			&& service.getManufacturer().toLowerCase().contains(host));
	}

	private boolean isTextInputMode()
	{
		// Read lazily, once. Later changes to the preference are picked up only when onResume
		// reloads it.
		if (textInputMode == null)
		{
			textInputMode = prefs.getBoolean(decode(-179032784891301L), false);
		}

		return textInputMode;
	}

	private static void logFormError(FormError formError)
	{
		// A null error means the form finished or was not needed, so nothing is logged.
		if (formError != null)
		{
			Log.w(decode(-188644921699749L),
				String.format(decode(-188705051241893L),
					formError.getErrorCode(), formError.getMessage()));
		}
	}

	private void showConsentForm()
	{
		// Shows the consent form only when the platform reports that one is required.
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> logFormError(formError));
	}

	private static void logConsentError(FormError formError)
	{
		// Called only when the consent update fails, with the error to log.
		Log.w(decode(-188546137451941L),
			String.format(decode(-188606266994085L),
				formError.getErrorCode(), formError.getMessage()));
	}

	////////////////////////////////////////////////////////////

	// remote configuration response
	private void onConfigSuccess(String configText)
	{
		String aboutStatus = null;
		String interstitialStatus = null;
		String bannerStatus = null;
		String openStatus = null;

		try
		{
			// DOTALL lets a pattern's dot cross line breaks. Each status is the first group of the
			// first match, or matchGroup's default.
			aboutStatus = matchGroup(configText, Pattern.compile(decode(-187992086670757L), Pattern.DOTALL));

			interstitialStatus = matchGroup(configText, Pattern.compile(decode(-188151000460709L), Pattern.DOTALL));

			bannerStatus = matchGroup(configText, Pattern.compile(decode(-188206835035557L), Pattern.DOTALL));

			openStatus = matchGroup(configText, Pattern.compile(decode(-188262669610405L), Pattern.DOTALL));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			lastStatus = 1;
		}

		// The flags and the next fetch time are stored only when both of these are present. Each
		// flag is true only when its status equals a fixed value. The next fetch is due 170000000
		// ms later, about 47 hours.
		if ((interstitialStatus != null) && (openStatus != null))
		{
			SharedPreferences.Editor editor = prefs.edit();

			editor.putBoolean(decode(-188387223661989L), decode(-188417288433061L).equals(aboutStatus));

			editor.putBoolean(decode(-188408698498469L), decode(-188455943138725L).equals(interstitialStatus));

			editor.putBoolean(decode(-188447353204133L), decode(-188494597844389L).equals(bannerStatus));

			editor.putBoolean(decode(-188486007909797L), decode(-188516072680869L).equals(openStatus));

			editor.putLong(decode(-188507482746277L),
				new Date().getTime() + 170000000L);

			editor.commit();
		}
	}

	// remote configuration request failed
	private void onConfigError(VolleyError error)
	{
		SharedPreferences.Editor editor = prefs.edit();

		// A failed fetch postpones the next try by 20000000 ms, about 5.6 hours.
		editor.putLong(decode(-187953431965093L),
			new Date().getTime() + 20000000L);

		editor.commit();
	}

	public static void appendLog(String info)
	{
		// Each entry is followed by a fixed separator.
		logText = logText + info + decode(-190955614104997L);
	}

	private void releaseDiscovery()
	{
		try
		{
			// Runs on the thread from stopDiscoveryLater. The discovery object is stopped but
			// kept, so connectDevice reuses it.
			if (deviceDiscovery != null)
			{
				deviceDiscovery.stop();
			}

			try
			{
				// The lock is reference-counted, so each release matches one acquire. Releasing a
				// lock that is not held throws, and the exception is printed.
				if (multicastLock != null)
				{
					multicastLock.release();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			long nextDelay = 500;

			// delayHandler belongs to the main thread, so the receiver is unregistered there 500
			// ms later.
			delayHandler.postDelayed(
				() -> unregisterNetworkReceiver(),
				nextDelay);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/////////////

	// replaces the active connection with a new POST connection
	private HttpURLConnection openPostConnection(String urlText, Map<String, String> headers) throws IOException
	{
		// Closes the previous connection first, so only one POST is open at a time. The caller's
		// headers are set after the fixed one and replace it if they share its name.
		disconnectConnection();

		URL url = new URL(urlText);

		activeConnection = ((HttpURLConnection) url.openConnection());

		activeConnection.setDoInput(true);
		activeConnection.setDoOutput(true);
		activeConnection.setRequestMethod(decode(-187747273534885L));
		activeConnection.setRequestProperty(decode(-187794518175141L), decode(-187833172880805L));

		for (Map.Entry<String, String> pair : headers.entrySet())
		{
			activeConnection.setRequestProperty(pair.getKey(), pair.getValue());
		}

		return (activeConnection);
	}

	private void loadAdMobBanner()
	{
		if (adMobBanner != null)
		{
			// Amazon bid bundle for a 320x50 slot. Once the current time passes a fixed instant,
			// an extra string is added to the AdMob request.
			Bundle apsBannerBundle = DTBAdUtil.createAdMobBannerRequestBundle(decode(-177022740196773L), 320, 50);

			Bundle extras = new Bundle();

			Date date = new Date(1730278740000L);

			if (new Date().after(date))
				extras.putString(decode(-177207423790501L), decode(-177293323136421L));

			AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.addNetworkExtrasBundle(APSAdMobCustomEvent.class, apsBannerBundle)
				.build();

			adMobBanner.loadAd(adRequest);
		}
	}

	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Picks a divisor from the shorter side: landscape bitmaps use the heights, all others the
		// widths. For an 834x2002 bitmap and a 417x1001 target, the width does not exceed the
		// height, so round(834/417) gives 2. A bitmap within both limits keeps 1.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{
			if (width > height)
			{
				inSampleSize = Math.round((float) height / (float) reqHeight);
			}
			else
			{
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		return inSampleSize;
	}

	private void showStartupInterstitial()
	{
		// With AdMob on, the cases are tried in order. A ready IronSource ad is shown after 1 s.
		// Otherwise a cached AdMob ad is marked pending and shown after 1 s. Otherwise, once two
		// stored deadlines have passed, a new load starts. Otherwise, with the fallback enabled
		// and two other deadlines passed, the fallback chain runs. In the remaining case only the
		// banner refreshes.
		if (admobEnabled)
		{
			if (ironSourceInitialized && IronSource.isInterstitialReady())
			{
				mainHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						markAdShown();

						IronSource.showInterstitial();
					}

				},
				1000);
			}
			else if (adMobInterstitial != null)
			{
				mainHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						interstitialPending = true;

						showInterstitialIfReady();
					}

				},
				1000);
			}
			else if (new Date(prefs.getLong(decode(-176060667522469L), 0)).before(new Date())
				&& new Date().after(new Date(prefs.getLong(decode(-176116502097317L), 0))))
			{
				loadInterstitialFlow();
			}
			else if (fallbackEnabled
				&& new Date(prefs.getLong(decode(-176155156802981L), 0)).before(new Date())
				&& new Date().after(new Date(prefs.getLong(decode(-176142271901093L), 0))))
			{
				hideLoading();

				requestInterstitialFallback();

				requestAdRefresh();
			}
			else
			{
				hideLoading();

				requestAdRefresh();
			}
		}
		else
		{
			// With AdMob off, the same order applies to IronSource alone: show if ready, load once
			// two deadlines pass, fall back once two other deadlines pass, and otherwise only
			// refresh the banner.
			if (IronSource.isInterstitialReady())
			{
				interstitialPending = true;

				showInterstitialIfReady();
			}
			else if (new Date(prefs.getLong(decode(-176189516541349L), 0)).before(new Date())
				&& new Date().after(new Date(prefs.getLong(decode(-176176631639461L), 0))))
			{
				loadInterstitialFlow();

				requestAdRefresh();
			}
			else if (new Date(prefs.getLong(decode(-176215286345125L), 0)).before(new Date())
				&& new Date().after(new Date(prefs.getLong(decode(-176202401443237L), 0))))
			{
				hideLoading();

				requestAdRefresh();

				requestInterstitialFallback();
			}
			else
			{
				hideLoading();

				requestAdRefresh();
			}
		}
	}

	private void cancelTasks()
	{
		try
		{
			// cancel(true) may interrupt a running task, and a cancelled credentials task never
			// reaches onPostExecute.
			if (feedbackTask != null)
			{
				feedbackTask.cancel(true);
			}

			if (credentialsTask != null)
			{
				credentialsTask.cancel(true);
			}
		}
		catch (Exception e)
		{
			appendLog(decode(-178672007638437L) + e.getMessage());
		}
	}

	private void requestAdRefresh()
	{
		// Passing false lets AdMob be tried when it is enabled.
		loadBannerAd(false);
	}

	private void requestConsentInfo()
	{
		// Uses default parameters. Each banner load asks for a consent update, and the form is
		// shown when the platform requires it.
		ConsentRequestParameters params = (new ConsentRequestParameters.Builder())
			.build();

		UserMessagingPlatform.getConsentInformation(this)
			.requestConsentInfoUpdate(this, params, () -> showConsentForm(), formError -> logConsentError(formError));
	}

	private void loadBannerAd(boolean avoidAdmob)
	{
		// Loads only while resumed and once the stored deadline has passed; a missing deadline
		// reads as 0, which counts as passed. The AdMob failure handler passes true, so its retry
		// goes to IronSource.
		if (resumed && new Date(prefs.getLong(decode(-177035625098661L), 0)).before(new Date()))
		{
			requestConsentInfo();

			if (admobEnabled && !avoidAdmob)
				loadAdMobBanner();
			else
				loadAmazonBanner();
		}
	}

	private boolean checkNetworkWithDialog()
	{
		return isNetworkAvailable(true);
	}

	private void loadAmazonBanner()
	{
		// Does nothing until setupIronSourceBanner has created the banner. The banner load starts
		// right after the bid request, without waiting for its result.
		if (ironSourceBanner != null)
		{
			DTBAdSize adSize = new DTBAdSize(320, 50, decode(-177460826860965L));

			final DTBAdRequest adLoader = new DTBAdRequest();

			adLoader.setSizes(adSize);

			adLoader.loadAd(new DTBAdCallback()
			{
				@Override
				public void onFailure(com.amazon.device.ads.AdError adError)
				{
				}

				@Override
				public void onSuccess(DTBAdResponse response)
				{
					JSONObject data = new JSONObject();

					try
					{
						data.put(decode(-199902030982565L),
							SDKUtilities.getBidInfo(response));

						data.put(decode(-199936390720933L),
							SDKUtilities.getPricePoint(response));

						data.put(decode(-199996520263077L), decode(-199975045426597L));

						// Size of the first ad in the bid response.
						data.put(decode(-200159729020325L), response.getDTBAds().get(0).getWidth());

						data.put(decode(-200202678693285L), response.getDTBAds().get(0).getHeight());

						JSONObject networkData = new JSONObject();

						networkData.put(IronSource.AD_UNIT.BANNER.toString(), data);

						IronSource.setNetworkData(decode(-200241333398949L), networkData);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			});

			IronSource.loadBanner(ironSourceBanner);
		}
	}

	// true on Wi-Fi, else optionally offers the wireless settings
	private boolean isNetworkAvailable(boolean showDialog)
	{
		// Only an active Wi-Fi network counts; mobile data returns false.
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(decode(-180012037434789L));

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		if ((activeNetwork != null)
			&& (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI))
		{
			return true;
		}

		// The dialog is skipped while the activity is finishing; its positive button opens a fixed
		// settings action.
		if (showDialog && !mainActivity.isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(decode(-180093641813413L));

			builder.setMessage(decode(-180209605930405L));

			builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					startActivity(new Intent(decode(-201229175877029L)));

					dialog.dismiss();
				}
			});

			builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});

			builder.setIcon(android.R.drawable.ic_dialog_alert);

			builder.show();
		}

		return false;
	}

	// stores when the interstitial was shown
	private void markAdShown()
	{
		// Clears the pending flag first, so the same ad is not shown twice. It then stores
		// deadlines 1500000 ms (25 minutes) and 60000 ms (1 minute) ahead and sets a flag.
		interstitialPending = false;

		hideLoading();

		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong(decode(-176919660981669L),
			(new Date().getTime())
				+ 1500000L);

		editor.putLong(decode(-176958315687333L),
			(new Date().getTime())
				+ 60000L);

		editor.putBoolean(decode(-177005560327589L), true);

		editor.commit();
	}

	public void showTextPanel()
	{
		// Relies on onCreate having set textPanel.
		if ((textPanel.getVisibility() != View.VISIBLE))
		{
			textPanel.setVisibility(View.VISIBLE);
		}
	}

	/////

	public void setRemoteStyle(boolean enabled)
	{
		// Stores the chosen style and swaps the image; hit-testing is unaffected.
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean(decode(-179479461490085L), enabled);

		editor.commit();

		updateRemoteImage();
	}

	/////

	public void showAboutDialog(boolean showRatingDialog)
	{
		// With showRatingDialog true, the about body is hidden, the next prompt is scheduled
		// computeRatingDelay ahead, and a counter goes up by one, so a missing count becomes 2.
		View dialogLayout = getLayoutInflater().inflate(R.layout.about, null, false);

		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);

		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(R.string.app_name);
		builder.setView(dialogLayout);

		builder.setCancelable(false);

		if (showRatingDialog)
		{
			aboutShown = false;

			dialogLayout.findViewById(R.id.about_body).setVisibility(View.GONE);

			SharedPreferences.Editor editor = prefs.edit();

			editor.putLong(decode(-179058554695077L),
				new Date().getTime() + computeRatingDelay());

			editor.putLong(decode(-179148749008293L),
				prefs.getLong(decode(-179118684237221L),
					1) + 1);

			editor.commit();
		}
		else
		{
			dialogLayout.findViewById(R.id.about_rate).setVisibility(View.GONE);
		}

		if (showRatingDialog)
		{
			builder.setPositiveButton(decode(-179161633910181L), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					SharedPreferences.Editor editor = prefs.edit();

					editor.putBoolean(decode(-201370909797797L), true);

					editor.commit();

					Intent intent = new Intent(decode(-201409564503461L));

					intent.setData(Uri.parse(decode(-201499758816677L)));

					startActivity(intent);

					dialog.cancel();
				}
			});
		}

		builder.setNegativeButton(decode((showRatingDialog ? -179208878550437L : -179243238288805L)),

			new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();

				// Closing the plain about dialog also starts the quiet connection check.
				if (!showRatingDialog)
				{
					checkNetworkAndLoad();
				}
			}
		});

		// Not shown while the activity is finishing; a failing show is printed.
		if (!isFinishing())
		{
			try
			{
				builder.create().show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// launches the app whose package is the view's tag
	public void appIconClick(View view)
	{
		// The tag must hold a package string. The panel is hidden at once, and the launch runs in
		// the background.
		final String packageCode = (String) view.getTag();

		findViewById(R.id.apps_layout).setVisibility(View.GONE);

		if (appsLauncher == null) appsLauncher = new AppsLauncher();

		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				appsLauncher.launch(packageCode);

				return null;
			}
		}.execute();
	}

	public void btnClick(View button)
	{
		// 1 is a default that never leads to a send, because only negative keys reach sendKey
		// below; the apps, cancel, clear, numpad and text buttons therefore send nothing.
		pressedKey = 1;

		switch (button.getId())
		{
			case R.id.apps_button:

				showAppsGrid();

				return;

			case R.id.cancel:

				textPanel.setVisibility(View.INVISIBLE);

				break;

			case R.id.clear:

				try
				{
					((EditText) findViewById(R.id.textInput)).setText(decode(-178676302605733L));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				break;

			case R.id.down:

				pressedKey = -7229972;

				break;

			case R.id.left:

				pressedKey = -14792276;

				break;

			case R.id.numpad_button:

				// Toggles between visible and invisible, keeping the layout space either way.
				numpadLayout.setVisibility(numpadLayout.getVisibility() != View.VISIBLE ?
					View.VISIBLE : View.INVISIBLE);

				break;

			case R.id.ok:

				pressedKey = -4108209;

				break;

			case R.id.right:

				pressedKey = -9912851;

				break;

			case R.id.send:

				// Non-null here once onResume has read it. In text-input mode the field text is
				// sent whole; otherwise Send acts as the OK key.
				if (textInputMode)
				{
					final TextTransmitter textTransmitter = ((TextTransmitter) remoteController);

					try
					{
						textTransmitter.sendText(((EditText) findViewById(R.id.textInput)).getText().toString());
					}
					catch (Exception e)
					{
						Toast.makeText(this, decode(-202225608289701L) + e.getMessage(), Toast.LENGTH_LONG).show();
					}
					finally
					{
						lastStatus = 1;
					}
				}
				else
				{
					pressedKey = -4108209;
				}

				textPanel.setVisibility(View.INVISIBLE);

				break;

			case R.id.text_button:

				textPanel.setVisibility(textPanel.getVisibility() != View.VISIBLE ?
					View.VISIBLE : View.INVISIBLE);

				break;

			case R.id.up:

				pressedKey = -12161800;

				break;
		}

		// In busy text-input mode, the direction buttons move the pointer 25 units and OK clicks;
		// otherwise a key color is sent once.
		if (textInputMode && commandBusy)
		{
			// the direction keys move the pointer
			if (pressedKey == -12161800)
				sendMouseMove(0, -25);

			if (pressedKey == -7229972)
				sendMouseMove(0, 25);

			if (pressedKey == -14792276)
				sendMouseMove(-25, 0);

			if (pressedKey == -9912851)
				sendMouseMove(25, 0);

			if (pressedKey == -4108209)
				new PointerTask().execute(0, 0, 0);
		}
		else if (pressedKey < 0)
		{
			sendKey();
		}
	}

	public void connectDevice()
	{
		// Returns at once without Wi-Fi, after offering the settings dialog.
		lastStatus = 2;

		if (!isNetworkAvailable(true)) return;

		// The discovery object is created once and reused.
		if (deviceDiscovery == null)
		{
			startDiscovery();
		}

		// While a run is active, only the picker is reopened.
		if (discoveryRunning)
		{
			showDevicePicker();

			return;
		}

		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(decode(-192123845209509L));

		// This lock is held for multicast reception during discovery; releaseDiscovery releases
		// it.
		multicastLock = wifiManager.createMulticastLock(decode(-192171089849765L));

		multicastLock.setReferenceCounted(true);

		networkReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				String action = intent.getAction();

				// Reacts only to the fixed network-change action and reads the network info from a
				// fixed extra.
				if (action.equals(decode(-181863168339365L)))
				{
					NetworkInfo networkInfo = intent.getParcelableExtra(decode(-181940477750693L));

					NetworkInfo.State state = networkInfo.getState();

					switch (state)
					{
						case CONNECTED:

							// On reconnect, discovery resumes only while a run is wanted. A
							// disconnect stops it and forgets the seen addresses and rows, so devices can
							// be listed again.
							if (discoveryRunning) deviceDiscovery.resume();

							break;

						case DISCONNECTED:

							deviceDiscovery.stop();

							deviceAdapter.clear();
							deviceIds.clear();
							deviceIps.clear();

							break;

						default:

							break;
					}
				}
			}
		};

		// The picker is shown before discovery starts, so the listener always finds the adapter it
		// adds to.
		registerNetworkReceiver();

		showDevicePicker();

		final Runnable task = new Runnable()
		{
			@Override
			public void run()
			{
				discoveryRunning = true;

				multicastLock.acquire();

				deviceDiscovery.start();
			}
		};

		// Each full run creates a new single-thread executor, whose thread ends once the task has
		// run. The lock acquire and the discovery start happen there, off the main thread.
		ExecutorService discoveryExecutor = Executors.newSingleThreadExecutor();

		discoveryFuture = discoveryExecutor.submit(task);

		discoveryExecutor.shutdown();
	}

	@Override
	public void onBackPressed()
	{
		// Back closes overlays one at a time: the apps panel first, then the text panel, then the
		// numpad.
		if ((findViewById(R.id.apps_layout).isShown()))
		{
			findViewById(R.id.apps_layout).setVisibility(View.GONE);

			return;
		}

		final boolean keyboardVisible = textPanel.isShown();

		if (keyboardVisible)
		{
			textPanel.setVisibility(View.INVISIBLE);

			return;
		}

		if (numpadLayout.isShown())
		{
			numpadLayout.setVisibility(View.INVISIBLE);

			return;
		}

		// Without this preference, back behaves as usual.
		final boolean interceptBack = (prefs.getBoolean(decode(-178083597118885L), false));

		if (!interceptBack)
		{
			super.onBackPressed();

			return;
		}

		if (backPressedOnce)
		{
			super.onBackPressed();

			return;
		}

		final boolean backSendsReturn = (prefs.getBoolean(decode(-178087892086181L), false));

		// With this preference, each back press sends the key of color -13750222 instead of
		// leaving the app.
		if (backSendsReturn)
		{
			pressedKey = -13750222;

			sendKey();

			return;
		}

		// a second press within 750 ms leaves the app
		backPressedOnce = true;

		Toast.makeText(this, decode(-178160906530213L), Toast.LENGTH_SHORT).show();

		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				backPressedOnce = false;
			}

		},
		750);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Order matters here: the views and prefs are set before the touch listeners, bitmaps and
		// ads that use them.
		super.onCreate(savedInstanceState);

		mainActivity = this;

		vibrator = (Vibrator) getSystemService(decode(-182936910163365L));

		setContentView(R.layout.activity_main);

		touchImage = findViewById(R.id.touch_img);

		textPanel = findViewById(R.id.hdmi_buttons);

		textInput = findViewById(R.id.textInput);

		try
		{
			// Creation failures are swallowed, which can leave beepPlayer null; the feedback task
			// checks for that.
			beepPlayer = MediaPlayer.create(this, R.raw.beep);

			beepPlayer.setVolume(0.3f, 0.3f);

			textInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}
		catch (Exception e)
		{
		}

		numpadLayout = findViewById(R.id.numpad);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		final boolean prefsConfigured = prefs.getBoolean(decode(-182966974934437L), false);

		// One-time defaults, written only on the first launch, while this preference is missing.
		if (!prefsConfigured)
		{
			SharedPreferences.Editor editor = prefs.edit();

			editor.putBoolean(decode(-183009924607397L), true);

			editor.putInt(decode(-183052874280357L), R.drawable.s1remote);

			editor.commit();
		}

		startupAds = prefs.getBoolean(decode(-183091528986021L), false);

		admobEnabled = prefs.getBoolean(decode(-183121593757093L), true);

		pangleEnabled = prefs.getBoolean(decode(-183168838397349L), true);

		fallbackEnabled = prefs.getBoolean(decode(-183147363560869L), false);

		final String firstRunKey = decode(-183177428331941L);

		if (!(prefs.getBoolean(firstRunKey, false)))
		{
			SharedPreferences.Editor editor = prefs.edit();

			editor.putBoolean(firstRunKey, true);

			// The first-run deadlines lie 1500001 to 1500005 ms ahead, about 25 minutes, plus two
			// more at 20000000 ms (about 5.6 hours) and 600000 ms (10 minutes).
			editor.putLong(decode(-183220378004901L),
				(new Date().getTime() + 1500001L));

			editor.putLong(decode(-183207493103013L),
				(new Date().getTime() + 1500002L));

			editor.putLong(decode(-183263327677861L),
				(new Date().getTime() + 1500003L));

			editor.putLong(decode(-183250442775973L),
				(new Date().getTime() + 1500004L));

			editor.putLong(decode(-183289097481637L),
				(new Date().getTime() + 1500005L));

			editor.putLong(decode(-183336342121893L),
				new Date().getTime() + 20000000L);

			editor.putLong(decode(-183374996827557L),
				new Date().getTime() + 600000L);

			editor.commit();
		}

		boolean keepScreenOn = prefs.getBoolean(decode(-183396471664037L), false);

		if (keepScreenOn)
		{
			getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		foregroundImage = findViewById(R.id.fg_img);

		foregroundImage.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				try
				{
					final int action = event.getAction();

					switch (action)
					{
						case MotionEvent.ACTION_DOWN:

							// Resets the drag and throttle state for the new touch, and hides the
							// text panel.
							lastMoveTime = System.currentTimeMillis();

							lastX = event.getX();

							lastY = event.getY();

							dragDx = 0;

							dragDy = 0;

							downX = event.getX();

							downY = event.getY();

							textPanel.setVisibility(View.INVISIBLE);

							// the key is identified by the color under the finger
							pressedKey = (getTouchedPixel((ImageView) view, event, remoteBitmap));

							final boolean pressedConfiguredKey =
								(keyCodeMap.containsKey(pressedKey));

							// The marker is placed 40 dp left of and above the finger; at density
							// 2 and x = 300 the left margin is 220.
							if (pressedConfiguredKey)
							{
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);

								final float density = getResources().getDisplayMetrics().density;

								final float offsetX = 40;

								float f = (downX - (density * offsetX));
								int marginLeft = (int) f;

								params.leftMargin = marginLeft;

								final int offsetY = 40;

								f = (downY - (density * offsetY));
								int marginTop = (int) f;

								params.topMargin = marginTop;

								touchImage.setLayoutParams(params);

								touchImage.setVisibility(View.VISIBLE);

								touchImage.bringToFront();
							}

							touching = (true);

							// Only colors in repeatColors repeat. The first repeat fires 500 ms
							// after touch-down, and each finished KeyRepeatTask schedules the next
							// one 250 ms later while the finger stays down.
							if (repeatColors.contains(pressedKey) && !commandBusy)
								repeatHandler.postDelayed(repeatKeyRunnable, 500);

							break;

						case MotionEvent.ACTION_MOVE:

							// touch pad mode moves the pointer
							if (!commandBusy || !isTextInputMode()) break;

							try
							{
								// Sends at most one move per 20 ms, and only when the finger moved
								// more than 3 pixels on an axis. Deltas are negated so that the
								// pointer follows the finger: from x = 100 to 110 the delta is
								// -10, and 10 is sent.
								long previousMoveTime = System.currentTimeMillis() - lastMoveTime;

								if (previousMoveTime > 20)
								{
									deltaX = lastX - event.getX();
									deltaY = lastY - event.getY();

									lastX = event.getX();
									lastY = event.getY();

									if (Math.abs(deltaY) > 3 || Math.abs(deltaX) > 3)
									{
										lastMoveTime = System.currentTimeMillis();

										new PointerTask().execute((int) deltaX * -1, (int) deltaY * -1);
									}
								}
							}
							catch (Exception e)
							{
								lastStatus = 1;
							}
							finally
							{
								lastStatus = 0;
							}

							break;

						case MotionEvent.ACTION_CANCEL:

							// A cancelled touch stops repeats and hides the marker, but sends
							// nothing.
							touching = false;

							touchHandler.postDelayed(hideTouchImage, 100);

							break;

						case MotionEvent.ACTION_UP:

							touching = false;

							touchHandler.postDelayed(hideTouchImage, 100);

							// A tap sends one key on release. A held repeating key sends repeats
							// while the finger is down and one more on release.
							dragDx = (downX - event.getX());
							dragDy = (downY - event.getY());

							// a drag is not a key press
							if (Math.abs(dragDx) > 20 || Math.abs(dragDy) > 20)
							{
								lastStatus = 1;
							}
							else if (keyCodeMap.keySet().contains(pressedKey))
							{
								// In busy mode, OK clicks the pointer instead of sending its key.
								if ((pressedKey == -4108209) && commandBusy)
									new PointerTask().execute(0, 0, 0);
								else
									sendKey();
							}

							break;
					}
				}
				catch (Exception e)
				{
					// Any error in the handler is logged, and the event is still not consumed.
					appendLog(decode(-181661304876453L) + e.getMessage());
				}
				finally
				{
					lastStatus = 0;
				}

				return false;
			}
		});

		numpadImage = findViewById(R.id.numpad_img);

		numpadImage.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				int action = event.getAction();

				switch (action)
				{
					case MotionEvent.ACTION_DOWN:

						// The numpad uses its own bitmap but the same keyCodeMap.
						pressedKey = (getTouchedPixel((ImageView) view, event, numpadBitmap));

						if (keyCodeMap.containsKey(pressedKey))
						{
							// The marker position adds the view's screen location. The vertical
							// offset is 100 dp, or 140 dp when the resource string equals a fixed
							// value; at density 2 and a screen y of 600, a 100 dp offset gives a
							// top margin of 400.
							final int[] screenLoc = new int[2];

							view.getLocationOnScreen(screenLoc);

							final int x = screenLoc[0];
							final int y = screenLoc[1];

							dragDx = 0;
							dragDy = 0;

							downX = (event.getX() + x);

							downY = (event.getY() + y);

							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);

							final float density = getResources().getDisplayMetrics().density;

							final float offsetX = 40;

							float f = (downX - (density * offsetX));
							int marginLeft = (int) f;

							params.leftMargin = marginLeft;

							// larger offset on extra large screens
							int offsetY = decode(-180351339851173L).equals(getString(R.string.is_xlarge)) ? 140 : 100;

							f = (downY - (offsetY * density));
							int marginTop = (int) f;

							params.topMargin = marginTop;

							touchImage.setLayoutParams(params);

							touchImage.setVisibility(View.VISIBLE);

							touchImage.bringToFront();
						}

						break;

					case MotionEvent.ACTION_CANCEL:

						touchHandler.postDelayed(hideTouchImage, 100);

						break;

					case MotionEvent.ACTION_UP:

						// The numpad sends on release, with no drag test and no repeat.
						if (keyCodeMap.keySet().contains(pressedKey))
							sendKey();

						touchHandler.postDelayed(hideTouchImage, 100);

						break;
				}

				return false;
			}
		});

		setupGestures();

		// Target sizes passed to calculateSampleSize; the sample size only shrinks the decode and
		// never enlarges it.
		remoteBitmap = decodeRemoteBitmap(decode(-183422241467813L), 417, 1001);

		numpadBitmap = decodeNumpadBitmap(decode(-183611220028837L), 277, 247);

		bannerFrame = findViewById(R.id.is_banner_frame);

		initAds();

		setupBanner();

		try
		{
			// Updates the security provider and creates a TLS context with default settings.
			// Errors are printed, and startup continues.
			ProviderInstaller.installIfNeeded(getApplicationContext());

			SSLContext sslContext = SSLContext.getInstance(decode(-183731479113125L));

			sslContext.init(null, null, null);

			sslContext.createSSLEngine();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The remote configuration is fetched only when ads are enabled and its stored deadline
		// has passed.
		if (new Date().after(new Date(prefs.getLong(decode(-183765838851493L), 0))) && isAdsEnabled())
		{
			fetchRemoteConfig();
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu)
	{
		// Opens the custom menu dialog instead of inflating a menu, and returns true.
		showMenuDialog();

		return true;
	}

	@Override protected void onDestroy()
	{
		// Teardown repeats the onPause steps and also stops discovery and the network receiver.
		resumed = false;

		if (remoteController != null)
		{
			remoteController.destroy();
		}

		if (appsLauncher != null)
		{
			appsLauncher.clear();
		}

		unregisterNetworkReceiver();

		stopDiscoveryLater();

		cancelTasks();

		if (ironSourceBanner != null)
			IronSource.destroyBanner(ironSourceBanner);

		// Cleared too, so that a key click still queued behind it plays nothing.
		if (beepPlayer != null)
		{
			beepPlayer.release();

			beepPlayer = null;
		}

		// The static views are cleared only while they are still this instance's.
		if (textPanel == findViewById(R.id.hdmi_buttons))
		{
			textPanel = null;
			textInput = null;
		}

		super.onDestroy();
	}

	////////////////////////////////////////////////////////////

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture)
	{
		// GestureLibrary returns predictions sorted by score, highest first. Only the first
		// prediction with a score above 1.5 is used, and the loop ends after it.
		if (gestureLibrary == null)
		{
			Toast.makeText(this, decode(-178401424698789L), Toast.LENGTH_LONG).show();

			return;
		}

		final ArrayList<Prediction> predictions = (gestureLibrary.recognize(gesture));

		for (int i = 0; i < predictions.size(); ++i)
		{
			Prediction pr = predictions.get(i);

			final boolean highScore = ((pr.score > 1.5));

			if (highScore)
			{
				// The start and end points of the first stroke give its main direction; for a
				// stroke from (100, 200) to (300, 210), deltaX is 200 and deltaY is 10.
				float[] xy = gesture.getStrokes().get(0).points;

				String predictionName = pr.name;

				float startingX = xy[0];
				float startingY = xy[1];

				float endingX = xy[xy.length - 2];
				float endingY = xy[xy.length - 1];

				final float deltaX = (Math.abs(startingX - endingX));

				final float deltaY = (Math.abs(startingY - endingY));

				pressedKey = -1;

				// fall back to the next prediction when the stroke direction does not fit
				if ((predictionName.contains(decode(-178556043521445L)) || predictionName.contains(decode(-178547453586853L)))
					&& (deltaY > deltaX))
					predictionName = predictions.get(i + 1).name;

				if ((predictionName.contains(decode(-178538863652261L)) || predictionName.contains(decode(-178598993194405L)))
					&& (deltaY < deltaX))
					predictionName = predictions.get(i + 1).name;

				// Names 1 to 10 map to gesture numbers, and the four swipes map to key colors,
				// taken from the second set when alternateKeys is on.
				if (predictionName.contains(decode(-178590403259813L)))
					pressedKey = 1;

				else if (predictionName.contains(decode(-178581813325221L)))
					pressedKey = 2;

				else if (predictionName.contains(decode(-178573223390629L)))
					pressedKey = 3;

				else if (predictionName.contains(decode(-178633352932773L)))
					pressedKey = 4;

				else if (predictionName.contains(decode(-178624762998181L)))
					pressedKey = 5;

				else if (predictionName.contains(decode(-178616173063589L)))
					pressedKey = 6;

				else if (predictionName.contains(decode(-178607583128997L)))
					pressedKey = 7;

				else if (predictionName.contains(decode(-178667712671141L)))
					pressedKey = 8;

				else if (predictionName.contains(decode(-178659122736549L)))
					pressedKey = 9;

				else if (predictionName.contains(decode(-178650532801957L)))
					pressedKey = 10;

				else if (predictionName.contains(decode(-178641942867365L)))
					pressedKey = (alternateKeys ? -15420034 : -9912851);

				else if (predictionName.contains(decode(-178702072409509L)))
					pressedKey = (alternateKeys ? -16199018 : -14792276);

				else if (predictionName.contains(decode(-178693482474917L)))
					pressedKey = (alternateKeys ? -16739481 : -12161800);

				else if (predictionName.contains(decode(-178684892540325L)))
					pressedKey = (alternateKeys ? -13438541 : -7229972);

				// Busy mode blocks gesture keys.
				if (pressedKey != -1 && !commandBusy)
				{
					sendKey();
				}

				break;
			}
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		// The menu items mirror the broadcast actions: keyboard, about, device search, settings
		// and the two styles.
		switch (item.getItemId())
		{
			case R.id.keyboard:

				showTextPanel();

				return true;

			case R.id.menu_about:

				showAboutDialog(false);

				return (true);

			case R.id.menu_search:

				connectDevice();

				return true;

			case R.id.menu_settings:

				startActivity(new Intent(this, Prefs.class));

				return true;

			case R.id.remote_white:

				setRemoteStyle(true);

				return true;

			case R.id.remote_black:

				setRemoteStyle(false);

				return true;

			default: return (super.onOptionsItemSelected(item));
		}
	}

	////////////////////////////////////////////////////////////

	@Override
	protected void onPause()
	{
		// The controller is destroyed on every pause; checkNetworkAndLoad in onResume rebuilds it.
		super.onPause();

		resumed = false;

		cancelTasks();

		if (progressDialog != null)
		{
			dismissSafely(progressDialog);
		}

		if (remoteController != null)
		{
			remoteController.destroy();
		}

		if (appsLauncher != null)
		{
			appsLauncher.clear();
		}

		LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);

		IronSource.onPause((this));
	}

	@Override
	protected void onPostResume()
	{
		// Runs after onResume, so resumed is already true when the startup ads are tried.
		super.onPostResume();

		showStartupAds();
	}

	@Override
	protected void onResume()
	{
		// IronSource is told first; then the flags are reset for the new foreground session.
		super.onResume();

		IronSource.onResume(this);

		resumed = (true);

		commandBusy = (false);

		// Reloads the mode on each resume, overriding the value setBusy forced.
		textInputMode = prefs.getBoolean(decode(-178749317049765L), false);

		// Later blocks override earlier ones: text mode shows the apps button, numpad mode shows
		// the numpad and text buttons, and the last preference shows only the numpad button.
		if (isTextInputMode())
		{
			findViewById(R.id.numpad_button).setVisibility(View.GONE);
			findViewById(R.id.text_button).setVisibility(View.GONE);

			findViewById(R.id.apps_button).setVisibility(View.VISIBLE);
		}

		if (isNumpadMode())
		{
			findViewById(R.id.numpad_button).setVisibility(View.VISIBLE);
			findViewById(R.id.text_button).setVisibility(View.VISIBLE);

			findViewById(R.id.apps_button).setVisibility(View.GONE);
		}

		final boolean isNumpad = (prefs.getBoolean(decode(-178805151624613L), false));

		if (isNumpad)
		{
			findViewById(R.id.numpad_button).setVisibility(View.VISIBLE);
			findViewById(R.id.text_button).setVisibility(View.GONE);

			findViewById(R.id.apps_button).setVisibility(View.GONE);
		}

		// Compares a string preference, which has a fixed default, against a fixed value.
		alternateKeys = (decode(-178792266722725L).equals(prefs.getString(decode(-178783676788133L), decode(-178873871101349L))));

		findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showMenuDialog();
			}
		});

		LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, new IntentFilter(decode(-178865281166757L)));

		// The first resume stores a deadline 600000 ms ahead, 10 minutes.
		if (!(prefs.getBoolean(decode(-178908230839717L),
			false)))
		{
			SharedPreferences.Editor editor = prefs.edit();

			editor.putBoolean(decode(-178895345937829L),
				true);

			editor.putLong(decode(-178882461035941L),
				new Date().getTime() + 600000L);

			editor.commit();
		}

		checkNetworkAndLoad();

		// The rating prompt appears only when neither of two flags is set, its deadline has passed
		// and ads are enabled.
		if (
			!(prefs.getBoolean(decode(-178942590578085L), false)
				|| prefs.getBoolean(decode(-178912525807013L), false))

				&& (new Date().after(new Date(prefs.getLong(decode(-179011310054821L),
					0))))
				&& isAdsEnabled()
			)
		{
			showAboutDialog(true);
		}
	}

	// closes the loading dialog after 15 seconds
	private class WaitDialogTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Started on the thread pool executor by showLoading, so the 15-second sleep does not hold
		 * up tasks started with execute, which share one serial executor. The closer dismisses
		 * whichever loadingDialog is showing when it wakes.
		 */
		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				Thread.sleep(15000L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			dismissSafely(loadingDialog);
		}
	}

	// moves the pointer, or clicks when a third value is given
	private class PointerTask extends AsyncTask<Integer, Void, Void>
	{
		@Override
		protected Void doInBackground(Integer... integers)
		{
			// Nothing happens without a controller. While credentials are not loaded, it
			// reconnects before each move, and only a RemoteTransmitter receives pointer events.
			// With three values the third is passed through, so execute(0, 0, 0) passes 0.
			try
			{
				if (remoteController == null)
				{
					return null;
				}

				if (!credentialsLoaded)
				{
					remoteController.connect(getApplicationContext());
				}

				if (remoteController instanceof RemoteTransmitter)
				{
					((RemoteTransmitter) remoteController)
						.sendPointer(integers[0], integers[1],
							integers.length == 3 ? integers[2].intValue() : System.currentTimeMillis());
				}
			}
			catch (final UnknownHostException e)
			{
				// Errors are logged and shown as toasts posted to the main thread.
				appendLog(decode(-195199041793445L) + e.getMessage());

				uiHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(mainActivity, e.getMessage(), Toast.LENGTH_LONG).show();
					}
				});
			}
			catch (final IOException e)
			{
				appendLog(decode(-195233401531813L) + e.getMessage());

				uiHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(mainActivity, decode(-200640765357477L) + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				});
			}

			return null;
		}
	}

	private class WakeTask extends AsyncTask<String, Void, Void>
	{
		@Override
		protected Void doInBackground(String... values)
		{
			// Packets go out one after another on this task's thread; a third value adds a second
			// target.
			sendWakePacket(values[0], values[1]);

			if (values.length > 2)
			{
				sendWakePacket(values[0], values[2]);
			}

			return null;
		}
	}

	// sends key codes, and repeats while the key is held
	private class KeyRepeatTask extends AsyncTask<Integer, Void, Void>
	{
		@Override
		protected Void doInBackground(Integer... integers)
		{
			try
			{
				// Same connection handling as PointerTask; only a RemoteTransmitter sends keys.
				if (remoteController == null)
				{
					return null;
				}

				if (!credentialsLoaded)
				{
					remoteController.connect(getApplicationContext());
				}

				if (remoteController instanceof RemoteTransmitter)
				{
					((RemoteTransmitter) remoteController).sendKeys(toPrimitiveArray(integers));
				}
			}
			catch (InterruptedException e)
			{
			}
			catch (final UnknownHostException e)
			{
				uiHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(mainActivity, e.getMessage(), Toast.LENGTH_LONG).show();
					}
				});
			}
			catch (final IOException e)
			{
				uiHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(mainActivity, decode(-202225608289701L) + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Runs on the main thread after every key send, whether from touches, buttons or
			// gestures. It posts the next repeat 250 ms later only while a finger is down and the
			// mode is not busy; otherwise it removes all pending repeats.
			if (touching && !commandBusy)
			{
				repeatHandler.postDelayed(repeatKeyRunnable, 250L);
			}
			else
			{
				repeatHandler.removeCallbacksAndMessages(null);
			}
		}
	}

	private static class DeviceEntry
	{
		/**
		 * Name and address from one line of the device table.
		 */
		String name;
		String address;

		DeviceEntry(String name, String address)
		{
			this.name = name;
			this.address = address;
		}

		public String getName()
		{
			return name;
		}

		public String getAddress()
		{
			return address;
		}

		@Override
		public String toString()
		{
			// Name and address joined by a fixed separator.
			return name + decode(-200649355292069L) + address;
		}
	}

	// looks up the stored device in the device table and stores its address
	private class FetchNameTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... values)
		{
			// Scans the device table only when a stored value equals a fixed value or another
			// stored value is missing. The last entry whose name equals the stored name gives the
			// address.
			String expected = decode(-199494009089445L);
			String key = decode(-199541253729701L);
			String result = null;

			if (expected.equals(prefs.getString(key, null))
				|| prefs.getString(decode(-199575613468069L), null) == null)
			{
				try
				{
					for (Object item : readDeviceEntries())
					{
						DeviceEntry entry = (DeviceEntry) item;

						if (entry.getName().equals(prefs.getString(decode(-199609973206437L), null)))
						{
							result = entry.getAddress();
						}
					}
				}
				catch (Exception e)
				{
					Log.e(decode(-199631448042917L), decode(-199760297061797L), e);

					return e.getMessage();
				}
				finally
				{
					lastStatus = 1;
				}

				return result;
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				// Stores the result only when it is non-empty and differs from a fixed value.
				if (!TextUtils.isEmpty(result) && !decode(-199743117192613L).equals(result))
				{
					SharedPreferences.Editor editor = prefs.edit();

					editor.putString(decode(-199790361832869L), result);

					editor.commit();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				lastStatus = 1;
			}
		}
	}
}
