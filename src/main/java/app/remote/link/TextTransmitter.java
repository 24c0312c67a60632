/*
 * Adds text entry to the Transmitter connect and destroy lifecycle.
 */
package app.remote.link;

import java.io.IOException;

public interface TextTransmitter extends Transmitter{	
	public void sendText(String text) throws IOException;
}
