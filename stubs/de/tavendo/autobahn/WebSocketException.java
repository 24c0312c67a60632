// Stand-in for the Autobahn Android WebSocketException (not served here).
package de.tavendo.autobahn;

/** Checked error of a WebSocket connect. */
public class WebSocketException extends Exception {

	public WebSocketException(String message) {
		super(message);
	}
}
