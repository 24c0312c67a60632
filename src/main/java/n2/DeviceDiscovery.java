/*
 * start, stop and the reader thread share the socket field. start closes any earlier socket, sends
 * the searches and hands the new socket to a reader thread. stop closes that socket, which ends
 * the thread's receive. Each reply is parsed and its description fetched on the reader thread,
 * while the devices map is written only in posted main-looper tasks that first check their socket
 * is still the current one. Queries and the listener must be in place before start, because both
 * are read without locking.
 */
package n2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.config.ServiceDescription;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m2.DiscoveryHandle;
import m2.DiscoveryListener;
import m2.ServiceQuery;

/**
 * SSDP discovery: sends one M-SEARCH per query to the SSDP address (system property
 * "ssdp.address", default 239.255.255.250) on port 1900, then listens on a daemon thread until
 * stopped. Each matching reply's LOCATION document becomes a ServiceDescription, kept by UUID
 * and reported on the main looper, repeats included; the devices map is filled there too.
 * resume() runs start() on a new thread, since it is called on the main thread.
 */
public class DeviceDiscovery implements DiscoveryHandle {
	private final List<ServiceQuery> queries = new ArrayList<>();
	private final Map<String, ServiceDescription> devices = new LinkedHashMap<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private DiscoveryListener listener;
	private volatile DatagramSocket socket;

	public DeviceDiscovery(Context context) {
	}

	public void addQuery(ServiceQuery query) {
		queries.add(query);
	}

	public void setListener(DiscoveryListener listener) {
		this.listener = listener;
	}

	public Map<String, ServiceDescription> getDevices() {
		return devices;
	}

	public void start() {
		// Closing the earlier socket ends its reader, and its still-pending posts then drop their
		// results.
		stop();
		try {
			DatagramSocket s = new DatagramSocket();
			socket = s;
			// The same address goes into the HOST header and is also the datagram target.
			String address = System.getProperty("ssdp.address", "239.255.255.250");
			InetAddress group = InetAddress.getByName(address);
			for (ServiceQuery query : queries) {
				// MX: 2 lets devices spread their replies over up to two seconds. The empty line
				// ends the request.
				byte[] data = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address + ":1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: "
						+ query.getSearchTarget() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
				s.send(new DatagramPacket(data, data.length, group, 1900));
			}
			// The reader gets s rather than the field, so a later start cannot make it read a
			// different socket.
			Thread thread = new Thread(() -> listen(s));
			thread.setDaemon(true);
			thread.start();
		} catch (IOException e) {
			// Clears the field before reporting, so nothing treats the half-made socket as
			// current. The failure reaches the listener on the main looper.
			stop();
			mainHandler.post(() -> listener.onFailed(this, e.getMessage()));
		}
	}

	public void stop() {
		DatagramSocket s = socket;
		socket = null;
		if (s != null) s.close();
	}

	public void resume() {
		// start does network work, which the platform does not allow on the main thread.
		new Thread(this::start).start();
	}

	private void listen(DatagramSocket s) {
		// One buffer serves every packet. Each packet is decoded into a String before the next
		// receive reuses the buffer, and bytes past 8192 are dropped.
		byte[] buffer = new byte[8192];
		while (true) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				s.receive(packet);
			} catch (IOException e) {
				// A socket closed by stop makes receive throw, which ends this thread. Any other
				// receive error ends it too.
				return;
			}
			// If parsing or fetching one reply fails, for example through a bad LOCATION, only
			// that reply is skipped.
			try {
				ServiceDescription description = describe(new String(packet.getData(), 0, packet.getLength(),
						StandardCharsets.UTF_8), packet.getAddress());
				// A null description means no query matched, and nothing is posted.
				if (description != null) mainHandler.post(() -> {
					// A reply that comes in as the search stops is not reported.
					if (socket != s) return;
					// A repeat from the same UUID replaces the stored value but keeps its place in
					// the LinkedHashMap, and it is still reported.
					devices.put(description.getUUID(), description);
					listener.onDeviceFound(this, description);
				});
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Returns null when no query matches. Otherwise it fetches LOCATION on this thread, so a slow
	 * device delays the reading of later replies.
	 */
	private ServiceDescription describe(String reply, InetAddress from) throws IOException {
		Map<String, String> headers = new HashMap<>();
		for (String line : reply.split("\r?\n")) {
			int colon = line.indexOf(':');
			// Names are upper-cased, so "st:" and "ST:" are the same header. The value keeps
			// everything after the first colon, so a LOCATION with a port stays whole.
			if (colon > 0) headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
		}
		boolean matched = false;
		// A reply counts if any query's filter occurs in its ST. A reply with no ST matches none.
		for (ServiceQuery query : queries) matched |= query.matches(headers.get("ST"));
		if (!matched) return null;
		// A missing LOCATION makes new URL(null) throw, and listen skips the reply.
		String xml = fetch(headers.get("LOCATION"));
		String usn = headers.get("USN");
		// For a USN of "uuid:1234::urn:x:device:y:1", the first step gives
		// "1234::urn:x:device:y:1" and the second gives "1234". A USN without "uuid:" is only cut
		// at "::".
		if (usn != null && usn.contains("uuid:")) usn = usn.substring(usn.indexOf("uuid:") + 5);
		if (usn != null && usn.contains("::")) usn = usn.substring(0, usn.indexOf("::"));
		ServiceDescription description = new ServiceDescription();
		description.setIpAddress(from.getHostAddress());
		description.setUUID(usn);
		description.setFriendlyName(element(xml, "friendlyName"));
		description.setModelName(element(xml, "modelName"));
		description.setModelDescription(element(xml, "modelDescription"));
		description.setManufacturer(element(xml, "manufacturer"));
		description.setLocationXML(xml);
		return description;
	}

	private static String fetch(String location) throws IOException {
		// The connect and each read may wait 2 s.
		HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
		connection.setConnectTimeout(2000);
		connection.setReadTimeout(2000);
		try (InputStream in = connection.getInputStream()) {
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// body. An empty body throws NoSuchElementException, which listen catches.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			connection.disconnect();
		}
	}

	private static String element(String xml, String name) {
		// Finds the first element of that name with no nested tags; attributes are allowed. For
		// example, <modelName a="1"> TV </modelName> gives "TV". No match gives null.
		Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : null;
	}
}
