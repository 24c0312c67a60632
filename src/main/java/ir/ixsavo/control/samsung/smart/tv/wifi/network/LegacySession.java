package ir.ixsavo.control.samsung.smart.tv.wifi.network;

import android.util.Base64;

import app.remote.link.RemoteConnection;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

/**
 * The remote protocol of the TVs that listen on port 55000. Each message is a type byte, the app
 * string and a payload; a string is a 16-bit little-endian length and its bytes. The hello asks the
 * TV for access, which the person at the TV may have to grant first.
 */
public class LegacySession implements RemoteConnection {

	private static final String APP = "iphone..iapp.samsung";
	private final Socket socket;

	public LegacySession(Socket socket, String appName, String id)
			throws IOException, ConnectionDeniedException, TimeoutException {
		this.socket = socket;
		try {
			socket.setSoTimeout(30000);
			ByteArrayOutputStream payload = new ByteArrayOutputStream();
			payload.write(new byte[] {0x64, 0x00});
			writeString(payload, base64(socket.getLocalAddress().getHostAddress()));
			writeString(payload, base64(id));
			writeString(payload, base64(appName));
			send(0x00, "iphone.iapp.samsung", payload.toByteArray());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				in.readByte();
				readString(in);
				byte[] reply = readString(in);
				// 0x64 answers the request: 1 is granted, 0 denied; 0x65 is a timeout on the TV;
				// 0x0A means the TV still waits for the person in front of it.
				if (reply[0] == 0x64 && reply[2] == 0x01) return;
				if (reply[0] == 0x64) throw new ConnectionDeniedException("Connection denied");
				if (reply[0] == 0x65) throw new TimeoutException("Timed out on the TV");
			}
		} catch (SocketTimeoutException e) {
			socket.close();
			throw new TimeoutException(e.getMessage());
		} catch (IOException | ConnectionDeniedException | TimeoutException e) {
			socket.close();
			throw e;
		}
	}

	@Override
	public void sendPointer(int dx, int dy, long dt) {
	}

	@Override
	public void sendKey(Key key) throws IOException {
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		payload.write(new byte[] {0x00, 0x00, 0x00});
		writeString(payload, base64(key.name()));
		send(0x00, APP, payload.toByteArray());
	}

	@Override
	public void sendText(String text) throws IOException {
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		payload.write(new byte[] {0x01, 0x00});
		writeString(payload, base64(text));
		send(0x01, APP, payload.toByteArray());
	}

	@Override
	public void destroy() {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private synchronized void send(int type, String app, byte[] payload) throws IOException {
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		message.write(type);
		writeString(message, app.getBytes(StandardCharsets.UTF_8));
		writeString(message, payload);
		OutputStream out = socket.getOutputStream();
		out.write(message.toByteArray());
		out.flush();
	}

	private static byte[] base64(String text) {
		return Base64.encode(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	private static void writeString(ByteArrayOutputStream out, byte[] bytes) {
		out.write(bytes.length & 0xFF);
		out.write(bytes.length >> 8);
		out.write(bytes, 0, bytes.length);
	}

	private static byte[] readString(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readUnsignedByte() | in.readUnsignedByte() << 8];
		in.readFully(bytes);
		return bytes;
	}
}
