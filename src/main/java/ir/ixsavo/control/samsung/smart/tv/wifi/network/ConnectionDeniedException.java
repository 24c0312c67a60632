package ir.ixsavo.control.samsung.smart.tv.wifi.network;

/**
 * The TV refused the connection.
 */
public class ConnectionDeniedException extends Exception {

	public ConnectionDeniedException(String message) {
		super(message);
	}
}
