/*
 * Adapts a RemoteConnection, obtained from TransmitterConnector for the stored host and MAC
 * address on port 55000, to the RemoteTransmitter and TextTransmitter calls. The link is made
 * lazily: a send method first connects, using the application instance as the context, when no
 * connection exists yet, so callers need not call connect first. destroy reaches the connection
 * only if one was made.
 */
package app.remote.link;

import android.content.Context;

import ir.ixsavo.control.samsung.smart.tv.wifi.MainActivity;
import ir.ixsavo.control.samsung.smart.tv.wifi.SamsungSmartTVRemoteApplication;
import ir.ixsavo.control.samsung.smart.tv.wifi.network.ConnectionDeniedException;
import ir.ixsavo.control.samsung.smart.tv.wifi.network.Key;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

public class SamsungTransmitter implements RemoteTransmitter, TextTransmitter{
	
	private RemoteConnection connection;
	private String host;
	private String macAddress;

	public SamsungTransmitter(String host, String macAddress) {
		super();
		this.host = host;
		this.macAddress = macAddress;
	}
	
	private void connectDefault() throws IOException{
		connect(SamsungSmartTVRemoteApplication.getInstance());
	}

	
	@Override
	public void sendPointer(int dx, int dy, long dt) throws IOException {
		if(connection == null) connectDefault();
		if(connection != null) connection.sendPointer(dx,dy, dt);
	}

	@Override
	public void connect(Context context) throws IOException {
		// Both connector failures are logged with their stack trace and rethrown as IOException,
		// so callers handle a single exception type; a timeout gives an empty message.
		try {
			connection = TransmitterConnector.connect(
					context, 
					"Samsung Android Remote", 
					macAddress,
					host, 
					55000);
			MainActivity.appendLog("SamsungTransmit created");
		} catch (ConnectionDeniedException e) {
			MainActivity.appendLog("ConnectionDeniedException: "+Arrays.toString(e.getStackTrace()));
			throw new IOException("Connection denied");
		} catch (TimeoutException e) {
			MainActivity.appendLog("TimeoutException "+Arrays.toString(e.getStackTrace()));
			throw new IOException("");
		}
		
	}

	@Override
	public void sendText(String text) throws IOException {
		if(connection == null) connectDefault();
		if(connection != null) connection.sendText(text);
		
	}

	@Override
	public void destroy() {
		if(connection != null) connection.destroy();
		
	}

	@Override
	public void sendKeys(int... keys) throws IOException{
        if(connection == null){
            connectDefault();
        }
		// Each int is looked up in KeyMap.codes, and values with no entry are skipped without
		// error.
		for (int key : keys) {
			Key k = KeyMap.codes.get(key);
			if(k != null){
				connection.sendKey(k);
			}
		}
	}
}
