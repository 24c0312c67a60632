package app.remote.link;

import android.content.Context;

import ir.ixsavo.control.samsung.smart.tv.wifi.network.ConnectionDeniedException;
import ir.ixsavo.control.samsung.smart.tv.wifi.network.LegacySession;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Opens the link to a TV: the legacy session where the TV listens on the port, else the Socket.IO
 * link of the H and J series, which have no such port.
 */
public final class TransmitterConnector {

	public static RemoteConnection connect(Context context, String appName, String id, String host, int port)
			throws IOException, ConnectionDeniedException, TimeoutException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), 5000);
			return new LegacySession(socket, appName, id);
		} catch (ConnectException e) {
			socket.close();
			return new WebSocketRemote(context, host);
		} catch (SocketTimeoutException e) {
			socket.close();
			throw new TimeoutException(e.getMessage());
		}
	}
}
