/*
 * Declares four operations on a link: pointer moves, single keys and text, which may throw
 * IOException, and destroy, which releases the link.
 */
package app.remote.link;

import ir.ixsavo.control.samsung.smart.tv.wifi.network.Key;

import java.io.IOException;

/**
 * An open link to the TV.
 */
public interface RemoteConnection {
	public void sendPointer(int dx, int dy, long dt) throws IOException;

	public void sendKey(Key key) throws IOException;

	public void sendText(String text) throws IOException;

	public void destroy();
}
