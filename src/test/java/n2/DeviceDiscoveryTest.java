/*
 * Runs DeviceDiscovery against TvStandIn and checks what its listener hears: one match with a
 * filled ServiceDescription, silence for a query no device answers, and a fresh search after stop
 * and resume. A last test shows DeviceListDialog over a DeviceListAdapter and checks the rows, the
 * tap callback and the dismissal. Listener callbacks are gathered in the found and events lists.
 * The await helper alternately idles the main looper and sleeps, so work posted there runs while
 * the test waits.
 */
package n2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.service.config.ServiceDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import l2.DeviceListAdapter;
import l2.DeviceListDialog;
import m2.DiscoveryHandle;
import m2.DiscoveryListener;
import m2.ServiceQuery;
import tv.TvStandIn;

/** SSDP discovery against the TV stand-in, and the TV picker dialog. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoveryTest {
	/**
	 * Used as both search target and filter; the first test shows TvStandIn answering an SSDP
	 * search for it.
	 */
	private static final String RCR = "urn:samsung.com:device:RemoteControlReceiver:1";
	private static final String TV_UUID = "0f6a1c2e-5a1b-4e2c-9d7e-0123456789ab";
	/**
	 * JUnit builds a new instance for each test, so both lists start empty. found collects
	 * onDeviceFound results, and events collects the other callbacks as text.
	 */
	private final List<ServiceDescription> found = new ArrayList<>();
	private final List<String> events = new ArrayList<>();

	/**
	 * Builds a discovery with one ServiceQuery and a listener that records into found and events;
	 * the caller must call start.
	 */
	private DeviceDiscovery discovery(String st, String filter) {
		DeviceDiscovery d = new DeviceDiscovery(RuntimeEnvironment.getApplication());
		d.addQuery(new ServiceQuery(st, filter));
		d.setListener(new DiscoveryListener() {
			public void onDeviceFound(DiscoveryHandle h, ServiceDescription s) {
				// The handle passed back must be this very discovery object.
				assertTrue(h == d);
				found.add(s);
			}

			public void onDeviceLost(DiscoveryHandle h, ServiceDescription s) {
				events.add("lost");
			}

			public void onFailed(DiscoveryHandle h, String message) {
				events.add("failed " + message);
			}
		});
		return d;
	}

	/**
	 * Polls until the condition holds or millis have passed. The condition is read again after the
	 * loop, so one met during the last pass still counts.
	 */
	private static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	@Test
	public void findsTheTvAndFillsItsDescription() throws Exception {
		try (TvStandIn tv = TvStandIn.start(TvStandIn.Mode.GRANT)) {
			DeviceDiscovery d = discovery(RCR, RCR);
			d.start();
			assertTrue(await(() -> found.size() == 1, 5000));
			assertEquals("ssdp " + RCR, tv.next(1000));
			// A further half second with no second report shows the same TV is not reported twice
			// in one search.
			assertFalse(await(() -> found.size() > 1, 500));
			d.stop();
			ServiceDescription s = found.get(0);
			assertEquals("127.0.0.1", s.getIpAddress());
			assertEquals(TV_UUID, s.getUUID());
			assertEquals("[TV] Samsung stand-in", s.getFriendlyName());
			assertEquals("UE40H6400", s.getModelName());
			assertEquals("Samsung TV RCR", s.getModelDescription());
			assertEquals("Samsung Electronics", s.getManufacturer());
			assertTrue(s.getLocationXML().contains("Y2014"));
			// getDevices is keyed by UUID and holds the same object that was handed to the
			// listener.
			assertEquals(1, d.getDevices().size());
			assertTrue(d.getDevices().get(TV_UUID) == s);
			assertTrue(events.isEmpty());
		}
	}

	@Test
	public void aQueryMatchingNothingReportsNothing() throws Exception {
		try (TvStandIn tv = TvStandIn.start(TvStandIn.Mode.GRANT)) {
			DeviceDiscovery d = discovery("urn:nothing:1", "urn:nothing:1");
			d.start();
			// The wait is expected to time out, with neither a device nor a failure reported
			// within 1.5 seconds.
			assertFalse(await(() -> !found.isEmpty() || !events.isEmpty(), 1500));
			d.stop();
			assertTrue(d.getDevices().isEmpty());
			// TvStandIn records no ssdp message for a target it was never sent.
			assertEquals(0, tv.count("ssdp"));
		}
	}

	@Test
	public void stopEndsTheSearchAndResumeStartsItAgain() throws Exception {
		try (TvStandIn tv = TvStandIn.start(TvStandIn.Mode.GRANT)) {
			DeviceDiscovery d = discovery(RCR, RCR);
			d.start();
			assertTrue(await(() -> found.size() == 1, 5000));
			d.stop();
			assertFalse(await(() -> found.size() > 1, 500));
			// Exactly one search has been made, and stop brought no further reports.
			assertEquals(1, tv.count("ssdp"));
			d.resume();
			// resume searches again and the TV is reported a second time.
			assertTrue(await(() -> found.size() == 2, 5000));
			assertEquals(2, tv.count("ssdp"));
			d.stop();
			// getDevices still holds one entry, because both reports carry the same UUID key.
			assertEquals(1, d.getDevices().size());
			assertTrue(events.isEmpty());
		}
	}

	@Test
	public void dialogListsDevicesAndReportsTapAndDismiss() {
		// A plain Activity suffices; it supplies the context and the FragmentManager.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DeviceListAdapter adapter = new DeviceListAdapter(activity);
		adapter.add(device("Living room", "127.0.0.1"));
		adapter.add(device("Bedroom", "127.0.0.2"));
		DeviceListDialog dialog = new DeviceListDialog();
		dialog.setTitle("TVs");
		dialog.setAdapter(adapter);
		dialog.setListener(new DeviceListDialog.DeviceSelectListener() {
			public void onDeviceSelected(int position) {
				events.add("selected " + position);
			}

			public void onDismiss() {
				events.add("dismissed");
			}
		});
		dialog.show(activity.getFragmentManager(), "tvs");
		// Idling runs the fragment transaction that creates the dialog.
		ShadowLooper.idleMainLooper();
		AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		ListView list = shown.getListView();
		assertEquals(2, list.getCount());
		// Row text matches ServiceDescription.toString(): the friendly name, then the IP in
		// brackets.
		assertEquals("Living room (127.0.0.1)", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("Bedroom (127.0.0.2)", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		// Taps the second row; performItemClick returns true only when an item click listener is
		// set.
		assertTrue(list.performItemClick(null, 1, 1));
		ShadowLooper.idleMainLooper();
		// The selection must be reported before the dismissal caused by the tap.
		assertEquals(List.of("selected 1", "dismissed"), events);
		assertFalse(shown.isShowing());
	}

	/**
	 * Sets only the name and address, the two fields the row text uses; the others stay null.
	 */
	private static ServiceDescription device(String name, String ip) {
		ServiceDescription s = new ServiceDescription();
		s.setFriendlyName(name);
		s.setIpAddress(ip);
		return s;
	}
}
