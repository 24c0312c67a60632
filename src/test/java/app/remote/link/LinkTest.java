/*
 * Each test starts TvStandIn in one mode, builds a Transmitter through TransmitterFactory, and
 * then checks what the TV side recorded with next and count. The link's local broadcasts under the
 * action "sslws" are collected in messages. H/J session state is seeded in myAppPrefs through
 * session. Robolectric keeps the main looper paused, so await drives it by hand while the link's
 * real threads run. tearDown closes the TV before it destroys every transmitter made.
 */
package app.remote.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.TvStandIn;
import tv.TvStandIn.Mode;

/**
 * The link to the TV as the app makes it (TransmitterFactory), against the TV stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
	/**
	 * A recorded WebSocket frame starts with "ws ". "5::" is a Socket.IO event frame on the
	 * companion endpoint.
	 */
	private static final String NS = "ws 5::/com.samsung.companion:";
	/**
	 * The frame sendKeys(7) must produce on the H/J link: the VOLUP body stored by session, sent
	 * under session id 1.
	 */
	private static final String KEY = NS + "{\"name\":\"callCommon\",\"args\":[{\"Session_Id\":1,\"body\":\"[VOLUP]\"}]}";

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences app = context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
	private final List<String> messages = new CopyOnWriteArrayList<>();
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			messages.add(intent.getStringExtra("message"));
		}
	};
	private final List<Transmitter> transmitters = new ArrayList<>();
	private TvStandIn tv;

	@Before
	public void setUp() {
		// Every link in these tests goes to the local TV.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serverHost", "127.0.0.1").commit();
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("sslws"));
	}

	@After
	public void tearDown() {
		// tv is still null if a test failed before it started one.
		if (tv != null) tv.close();
		transmitters.forEach(Transmitter::destroy);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	@Test
	public void grantedLegacyTvGetsKeysAndText() throws Exception {
		tv = TvStandIn.start(Mode.GRANT);
		Transmitter t = connect();
		assertTrue(t instanceof RemoteTransmitter && t instanceof TextTransmitter);
		((RemoteTransmitter) t).sendKeys(7);
		((RemoteTransmitter) t).sendKeys(999);
		((TextTransmitter) t).sendText("hello");
		// The hello comes first, then one key for code 7, then the text. Code 999 has no KeyMap
		// entry and must send nothing, which the count of 1 checks.
		assertTrue(tv.next(5000).startsWith("hello "));
		assertEquals("key KEY_VOLUP", tv.next(5000));
		assertEquals("text hello", tv.next(5000));
		assertEquals(1, tv.count("key "));
	}

	@Test
	public void deniedLegacyTvFailsTheConnect() throws Exception {
		tv = TvStandIn.start(Mode.DENY);
		// connect reports the TV's denial as an IOException that carries the denial text.
		assertEquals("Connection denied", connectFails().getMessage());
	}

	@Test
	public void legacyTvThatTimesOutFailsTheConnect() throws Exception {
		tv = TvStandIn.start(Mode.WAIT);
		// In WAIT mode the link times out, and the resulting IOException is expected to have an
		// empty message.
		assertEquals("", connectFails().getMessage());
	}

	@Test
	public void hjTvWithoutSessionAsksForPairing() throws Exception {
		tv = TvStandIn.start(Mode.HJ);
		connect();
		// With no session_id stored, the link asks for pairing by broadcasting HJSessionIsNull and
		// makes no HTTP request.
		assertTrue(await(() -> !messages.isEmpty(), 2000));
		assertEquals(List.of("HJSessionIsNull"), messages);
		assertEquals(0, tv.count("http "));
	}

	@Test
	public void hjTvGetsHandshakeThenKey() throws Exception {
		tv = TvStandIn.start(Mode.HJ);
		session("1");
		RemoteTransmitter t = (RemoteTransmitter) connect();
		// connect returns before the handshake, so the test waits for all three handshake frames.
		assertTrue(await(this::handshakeDone, 10000));
		t.sendKeys(7);
		// Exactly one key frame is allowed: the key goes out once and is not repeated with each
		// handshake step.
		assertTrue(await(() -> tv.count(KEY) == 1, 5000));
	}

	@Test
	public void keyWhileLinkIsDownGoesOutOnceAfterHandshake() throws Exception {
		tv = TvStandIn.start(Mode.HJ);
		session("1");
		RemoteTransmitter t = (RemoteTransmitter) connect();
		assertTrue(await(this::handshakeDone, 10000));
		// The socket is often open already when connect returns, so take the link down to make the key wait.
		tv.close();
		// With a condition that is never true, await just runs the looper and real threads for the
		// given time.
		await(() -> false, 500);
		tv = TvStandIn.start(Mode.HJ);
		// The key is sent while the link is down and the new TV is up, so it must wait for the new
		// handshake.
		t.sendKeys(7);
		assertTrue(await(this::handshakeDone, 10000));
		// The extra 1.5 s gives any second copy time to arrive, so a count of 1 shows that the
		// waiting key went out once.
		await(() -> false, 1500);
		assertEquals(1, tv.count(KEY));
	}

	@Test
	public void otherReceiveCommonMeansExpiredSession() throws Exception {
		tv = TvStandIn.start(Mode.HJ);
		session("1");
		connect();
		// The first link stores the first receiveCommon reply under firstReceiveCommon.
		assertTrue(await(() -> app.getString("firstReceiveCommon", null) != null, 10000));
		// A new session id with the stored reply kept makes the next link broadcast
		// HJSessionIsExpired.
		session("2");
		connect();
		assertTrue(await(() -> !messages.isEmpty(), 10000));
		assertEquals(List.of("HJSessionIsExpired"), messages);
	}

	@Test
	public void serviceOffRetriesFiveTimesOnly() throws Exception {
		tv = TvStandIn.start(Mode.HJ_OFF);
		session("1");
		connect();
		// One first attempt plus five retries gives six. The further 4 s shows that no seventh
		// attempt follows.
		assertTrue(await(() -> attempts() >= 6, 30000));
		await(() -> false, 4000);
		assertEquals(6, attempts());
	}

	@Test
	public void destroyStopsReconnects() throws Exception {
		tv = TvStandIn.start(Mode.HJ_OFF);
		session("1");
		// Destroying right after connect must leave the first attempt as the only one.
		connect().destroy();
		await(() -> false, 4000);
		assertEquals(1, attempts());
	}

	private Transmitter connect() throws IOException {
		Transmitter t = TransmitterFactory.create(context, PreferenceManager.getDefaultSharedPreferences(context));
		// Each transmitter is kept so that tearDown can destroy it.
		transmitters.add(t);
		t.connect(context);
		return t;
	}

	private IOException connectFails() {
		try {
			connect();
		} catch (IOException e) {
			return e;
		}
		// Reached only if connect returned normally.
		fail("connected");
		return null;
	}

	private void session(String id) {
		// Seeds the session id and the key pref that the H/J key frame is built from, before
		// connect reads them.
		app.edit().putString("session_id", id).putString("KEY_-16739481", "VOLUP").commit();
	}

	private boolean handshakeDone() {
		// The counts reset with each new TvStandIn, which the link-down test relies on. Exact
		// counts make a repeated handshake fail the check.
		return tv.count("ws 1::/com.samsung.companion") == 1 && tv.count(NS + "{\"name\":\"registerPush\"") == 2
				&& tv.count(NS + "{\"name\":\"callCommon\",\"args\":[{\"Session_Id\":1,\"body\":\"[]\"}]}") == 1;
	}

	private int attempts() {
		// Each WebSocket upgrade request the TV saw counts as one attempt.
		return tv.count("http /socket.io/1/websocket");
	}

	/** Runs the paused main looper and lets real threads work until the condition holds or time is up. */
	private static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
		// A condition that is already true returns at once without running the looper.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			// Each pass runs 50 ms of paused main-looper time, then sleeps 50 ms of real time so
			// that background threads can work.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		return true;
	}
}
