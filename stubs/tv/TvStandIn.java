// Stand-in for a Samsung TV (not to be had here): legacy remote on 55000, H/J Socket.IO on 8000, DIAL on 8080, SSDP on 1900, all on 127.0.0.1.
package tv;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.*;

/**
 * A Samsung TV on 127.0.0.1 that records what it receives: legacy TCP remote (GRANT, DENY, WAIT),
 * H/J Socket.IO over WebSocket (HJ, HJ_OFF), DIAL with YouTube and Netflix, and SSDP unicast replies.
 */
public class TvStandIn implements Closeable {
	public enum Mode { GRANT, DENY, WAIT, HJ, HJ_OFF }

	static final String UUID = "uuid:0f6a1c2e-5a1b-4e2c-9d7e-0123456789ab";
	static final String[] TARGETS = {"urn:samsung.com:device:RemoteControlReceiver:1", "urn:dial-multiscreen-org:service:dial:1"};
	static final String DESCRIPTION = "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
			+ "<deviceType>urn:samsung.com:device:RemoteControlReceiver:1</deviceType>"
			+ "<friendlyName>[TV] Samsung stand-in</friendlyName><manufacturer>Samsung Electronics</manufacturer>"
			+ "<modelName>UE40H6400</modelName><modelDescription>Samsung TV RCR</modelDescription>"
			+ "<sec:ProductCap xmlns:sec=\"http://www.sec.co.kr/dlna\">Tizen,Y2014</sec:ProductCap>"
			+ "<UDN>" + UUID + "</UDN></device></root>";

	private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());
	private final Mode mode;
	private final InetAddress local = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
	private final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
	private final List<String> items = Collections.synchronizedList(new ArrayList<>());
	private final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());
	private final AtomicInteger sids = new AtomicInteger(1000);
	private ServerSocket legacy;
	private MockWebServer hj;
	private MockWebServer dial;
	private DatagramSocket ssdp;

	private TvStandIn(Mode mode) throws IOException {
		this.mode = mode;
	}

	public static TvStandIn start(Mode mode) throws IOException {
		MWS_LOG.setLevel(Level.WARNING);
		TvStandIn tv = new TvStandIn(mode);
		try {
			if (mode == Mode.HJ || mode == Mode.HJ_OFF) {
				tv.hj = tv.http(8000, tv::hj);
			} else {
				tv.legacy = new ServerSocket();
				tv.legacy.setReuseAddress(true);
				// The legacy remote port, like every other socket here, listens on loopback only,
				// so unlike a TV on the network it can be reached only from the same machine.
				tv.legacy.bind(new InetSocketAddress(tv.local, 55000));
				daemon(tv::acceptLoop);
			}
			tv.dial = tv.http(8080, tv::dial);
			tv.ssdp = new DatagramSocket(null);
			tv.ssdp.setReuseAddress(true);
			tv.ssdp.bind(new InetSocketAddress(tv.local, 1900));
			daemon(tv::ssdpLoop);
		} catch (IOException e) {
			tv.close();
			throw e;
		}
		return tv;
	}

	public String next(long millis) throws InterruptedException {
		return queue.poll(millis, TimeUnit.MILLISECONDS);
	}

	public int count(String prefix) {
		synchronized (items) {
			return (int) items.stream().filter(s -> s.startsWith(prefix)).count();
		}
	}

	@Override
	public void close() {
		for (Closeable c : new Closeable[] {legacy, ssdp, hj, dial}) quiet(c);
		synchronized (clients) {
			clients.forEach(TvStandIn::quiet);
		}
	}

	private static void quiet(Closeable c) {
		try {
			if (c != null) c.close();
		} catch (IOException ignored) {
		}
	}

	public static void main(String[] args) throws Exception {
		TvStandIn tv = start(Mode.valueOf(args.length > 0 ? args[0] : "GRANT"));
		System.out.println("TV stand-in listening on 127.0.0.1 in mode " + tv.mode);
		Thread.sleep(Long.MAX_VALUE);
	}

	private void record(String item) {
		items.add(item);
		queue.add(item);
		System.out.println("TV received: " + item);
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "TvStandIn");
		t.setDaemon(true);
		t.start();
	}

	private MockWebServer http(int port, Function<RecordedRequest, MockResponse> handler) throws IOException {
		MockWebServer server = new MockWebServer();
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				return handler.apply(request);
			}
		});
		server.start(local, port);
		return server;
	}

	private MockResponse hj(RecordedRequest request) {
		String path = request.getPath();
		record("http " + path);
		if (mode == Mode.HJ_OFF) return new MockResponse().setResponseCode(503);
		if (path.startsWith("/common/1.0.0/service/startService")) return new MockResponse().setBody("ok");
		if (path.equals("/socket.io/1")) return new MockResponse().setBody(sids.incrementAndGet() + ":60:60:websocket");
		if (path.startsWith("/socket.io/1/websocket/")) return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
			@Override
			public void onOpen(WebSocket ws, Response response) {
				ws.send("1::");
			}

			@Override
			public void onMessage(WebSocket ws, String text) {
				record("ws " + text);
				if (text.equals("2::")) ws.send("2::");
				int at = text.indexOf("\"Session_Id\":");
				if (text.contains("\"name\":\"callCommon\"") && at >= 0) {
					int from = at + "\"Session_Id\":".length();
					int to = text.indexOf(',', from);
					String session = text.substring(from, to < 0 ? text.length() : to);
					ws.send("5::/com.samsung.companion:{\"name\":\"receiveCommon\",\"args\":\"" + session + "\"}");
				}
			}

			@Override
			public void onClosing(WebSocket ws, int code, String reason) {
				ws.close(code, null);
			}
		});
		return new MockResponse().setResponseCode(404);
	}

	private MockResponse dial(RecordedRequest request) {
		String path = request.getPath();
		if (path.equals("/dmr/description.xml") && request.getMethod().equals("GET")) {
			return new MockResponse().setHeader("Content-Type", "text/xml").setBody(DESCRIPTION);
		}
		String id = path.startsWith("/ws/app/") ? path.substring(8) : "";
		if (!id.equals("YouTube") && !id.equals("Netflix")) return new MockResponse().setResponseCode(404);
		if (request.getMethod().equals("POST")) {
			record("launch " + id);
			return new MockResponse().setResponseCode(201);
		}
		// The app state always reads stopped, even after a POST has recorded a launch, whereas a
		// DIAL server reports running for an app it has started.
		return new MockResponse().setHeader("Content-Type", "text/xml").setBody("<service xmlns=\"urn:dial-multiscreen-org:schemas:dial\"><name>"
				+ id + "</name><state>stopped</state></service>");
	}

	private void acceptLoop() {
		try {
			while (true) {
				Socket s = legacy.accept();
				clients.add(s);
				daemon(() -> serve(s));
			}
		} catch (IOException closed) {
		}
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			in.readUnsignedByte();
			readString(in);
			DataInputStream hello = new DataInputStream(new ByteArrayInputStream(readString(in)));
			hello.readUnsignedShort();
			readString(hello);
			readString(hello);
			record("hello " + decode(readString(hello)));
			if (mode == Mode.GRANT) {
				reply(out, 0x64, 0x00, 0x01, 0x00);
			} else if (mode == Mode.DENY) {
				reply(out, 0x64, 0x00, 0x00, 0x00);
			} else {
				reply(out, 0x0A, 0x00, 0x02, 0x00, 0x00, 0x00);
				Thread.sleep(1000);
				reply(out, 0x65, 0x00);
			}
			while (mode == Mode.GRANT) {
				int type = in.read();
				if (type < 0) break;
				readString(in);
				DataInputStream msg = new DataInputStream(new ByteArrayInputStream(readString(in)));
				if (type == 0x00) {
					msg.skipBytes(3);
					record("key " + decode(readString(msg)));
				} else if (type == 0x01) {
					msg.skipBytes(2);
					record("text " + decode(readString(msg)));
				}
			}
			while (in.read() >= 0) {
			}
		} catch (IOException | InterruptedException ended) {
		} finally {
			clients.remove(s);
		}
	}

	private static byte[] readString(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readUnsignedByte() | in.readUnsignedByte() << 8];
		in.readFully(b);
		return b;
	}

	private static String decode(byte[] base64) {
		return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	private static void reply(OutputStream out, int... payload) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0x02);
		b.write(12);
		b.write(0);
		b.writeBytes("iapp.samsung".getBytes(StandardCharsets.US_ASCII));
		b.write(payload.length);
		b.write(0);
		for (int p : payload) b.write(p);
		out.write(b.toByteArray());
		out.flush();
	}

	private void ssdpLoop() {
		byte[] buf = new byte[2048];
		try {
			while (true) {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				ssdp.receive(p);
				String[] lines = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).split("\r?\n");
				if (!lines[0].trim().equals("M-SEARCH * HTTP/1.1")) continue;
				String st = null;
				for (String line : lines) {
					if (line.regionMatches(true, 0, "ST:", 0, 3)) st = line.substring(3).trim();
				}
				boolean all = "ssdp:all".equals(st);
				if (all || Arrays.asList(TARGETS).contains(st)) record("ssdp " + st);
				for (String target : TARGETS) {
					if (!all && !target.equals(st)) continue;
					byte[] r = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: " + target + "\r\nUSN: " + UUID + "::" + target
							+ "\r\nLOCATION: http://127.0.0.1:8080/dmr/description.xml\r\nSERVER: SHP, UPnP/1.0, Samsung UPnP SDK/1.0\r\n\r\n")
							.getBytes(StandardCharsets.UTF_8);
					ssdp.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
				}
			}
		} catch (IOException closed) {
		}
	}
}
