package app.remote.websocket;

/**
 * Hears of a {@link WebSocketConnection}, on the main looper.
 */
public interface WebSocketListener {
	public void onOpen();

	/**
	 * Code 1 is a normal close, 2 a connection that could not be made, 3 a connection lost.
	 */
	public void onClose(int code, String reason);

	public void onTextMessage(String payload);
}
