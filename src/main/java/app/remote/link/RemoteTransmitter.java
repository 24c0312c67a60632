package app.remote.link;

import java.io.IOException;

/**
 * A transmitter that sends key codes and pointer moves.
 */
public interface RemoteTransmitter extends Transmitter {
	public void sendPointer(int dx, int dy, long dt) throws IOException;

	public void sendKeys(int... keys) throws IOException, InterruptedException;
}
