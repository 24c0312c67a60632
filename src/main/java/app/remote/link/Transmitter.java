/*
 * Lifecycle shared by transmitters: open a link with a context, then release it.
 */
package app.remote.link;

import android.content.Context;

import java.io.IOException;

public interface Transmitter {
	public void connect(Context context) throws IOException;
	
	public void destroy();
}
