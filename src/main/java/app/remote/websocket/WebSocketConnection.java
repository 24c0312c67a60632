/*
 * Wraps an OkHttp WebSocket so that each event reaches a WebSocketListener through a Handler on
 * the main looper, although OkHttp runs the socket's own callbacks on its threads. connect builds
 * the request and opens the socket. The connected flag is set on open and cleared on close, on
 * failure and on disconnect. It decides which close code a failure reports. sendMessage and
 * disconnect act on the last socket that connect made.
 */
package app.remote.websocket;

import android.os.Handler;
import android.os.Looper;

import de.tavendo.autobahn.WebSocketException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * A WebSocket client on OkHttp. Its listener hears of it on the main looper.
 */
public class WebSocketConnection {

	private final OkHttpClient client = new OkHttpClient();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile WebSocket socket;
	private volatile boolean connected;

	public void connect(String url, final WebSocketListener listener) throws WebSocketException {
		Request request;
		try {
			request = new Request.Builder().url(url).build();
		} catch (IllegalArgumentException e) {
			// A malformed URL is rethrown as the checked WebSocketException.
			throw new WebSocketException(e.getMessage());
		}
		socket = client.newWebSocket(request, new okhttp3.WebSocketListener() {
			@Override
			public void onOpen(WebSocket webSocket, Response response) {
				connected = true;
				handler.post(listener::onOpen);
			}

			@Override
			public void onMessage(WebSocket webSocket, String text) {
				handler.post(() -> listener.onTextMessage(text));
			}

			@Override
			public void onClosing(WebSocket webSocket, int code, String reason) {
				// Answers the peer's close with the same code, and that leads to onClosed.
				webSocket.close(code, reason);
			}

			@Override
			public void onClosed(WebSocket webSocket, int code, String reason) {
				closed(listener, 1, reason);
			}

			@Override
			public void onFailure(WebSocket webSocket, Throwable t, Response response) {
				// A failure before onOpen reports 2 and one after it reports 3. A null message
				// becomes the text "null" through String.valueOf.
				closed(listener, connected ? 3 : 2, String.valueOf(t.getMessage()));
			}
		});
	}

	private void closed(WebSocketListener listener, int code, String reason) {
		connected = false;
		handler.post(() -> listener.onClose(code, reason));
	}

	public void sendMessage(String text) {
		if (socket != null) socket.send(text);
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		connected = false;
		if (socket != null) socket.close(1000, null);
	}
}
