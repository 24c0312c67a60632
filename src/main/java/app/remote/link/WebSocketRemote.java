/*
 * Drives a TV's companion service over a socket.io-style WebSocket on port 8000, using values
 * stored in the "myAppPrefs" preferences. Connecting makes an HTTP startService call and an HTTP
 * handshake that yields the socket id, pauses one second, then opens the WebSocket. The listener
 * answers the "1::" handshake by registering with the stored session and then sending any key
 * press queued while disconnected. Key presses become callCommon messages whose body comes from
 * preferences, found through the static keyColors table. A close with code 2 and the "7:::1+0"
 * message start delayed reconnects, capped at five per handshake and stopped by destroy, and a
 * missing or changed session is reported through local "sslws" broadcasts.
 */
package app.remote.link;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import app.remote.websocket.WebSocketConnection;
import app.remote.websocket.WebSocketListener;

import de.tavendo.autobahn.WebSocketException;

import ir.ixsavo.control.samsung.smart.tv.wifi.MainActivity;
import ir.ixsavo.control.samsung.smart.tv.wifi.SamsungSmartTVRemoteApplication;
import ir.ixsavo.control.samsung.smart.tv.wifi.network.Key;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebSocketRemote implements RemoteConnection {
    /**
     * Static and refilled by every constructor; maps a Key to the number that sendKey appends to
     * "KEY_" to find the stored command body.
     */
    private static Map keyColors = new HashMap<>();
    private Context context = null;
    /**
     * Holds at most one unsent callCommon message, and a newer sendKey made while disconnected
     * replaces it.
     */
    private String pendingCommand = null;
    private String lastError = "";
    // connecting, active and retryCount are written on the main thread (the socket's callbacks,
    // destroy) and read by the reconnect's background thread.
    private volatile boolean connecting = false;
    private String url;
    private volatile boolean active;
    private volatile int retryCount = 0;
    private String host;
    /**
     * The session id, command bodies and receiveCommon state are read from this private file,
     * while saveConnectionState and the toast use the default preferences.
     */
    private SharedPreferences prefs = SamsungSmartTVRemoteApplication.getInstance().getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
    private final WebSocketConnection connection = new WebSocketConnection();
    /**
     * First receiveCommon payload seen on the current connection; it is reset to null on each
     * handshake, so only one payload per connection is checked.
     */
    private String receivedCommon = null;

    public WebSocketRemote(Context context, String ipAddress){
        // When a key is put more than once, the later value is kept: KEY_0 ends with 10, KEY_1
        // with -4585994 and KEY_SOURCE with -3356058.
        keyColors.put(Key.KEY_1, 1);
        keyColors.put(Key.KEY_VOLDOWN, -13438541);
        keyColors.put(Key.KEY_GREEN, -16649472);
        keyColors.put(Key.KEY_2, 2);
        keyColors.put(Key.KEY_0, -9198607);
        keyColors.put(Key.KEY_RED, -784586);
        keyColors.put(Key.KEY_3, 3);
        keyColors.put(Key.KEY_4, 4);
        keyColors.put(Key.KEY_5, 5);
        keyColors.put(Key.KEY_RIGHT, -9912851);
        keyColors.put(Key.KEY_6, 6);
        keyColors.put(Key.KEY_7, 7);
        keyColors.put(Key.KEY_8, 8);
        keyColors.put(Key.KEY_9, 9);
        keyColors.put(Key.KEY_0, 10);
        keyColors.put(Key.KEY_PRECH, -9711647);
        keyColors.put(Key.KEY_1, -4585994);
        keyColors.put(Key.KEY_ENTER, -4108209);
        keyColors.put(Key.KEY_CONTENTS, 10000);
        keyColors.put(Key.KEY_4, -1064705);
        keyColors.put(Key.KEY_CYAN, -15398268);
        keyColors.put(Key.KEY_7, -7580769);
        keyColors.put(Key.KEY_POWER, -11336448);
        keyColors.put(Key.KEY_GUIDE, -5724354);
        keyColors.put(Key.KEY_5, -1126663);
        keyColors.put(Key.KEY_RETURN, -13750222);
        keyColors.put(Key.KEY_9, -10416772);
        keyColors.put(Key.KEY_CHDOWN, -16199018);
        keyColors.put(Key.KEY_CH_LIST, -15782166);
        keyColors.put(Key.KEY_2, -3121418);
        keyColors.put(Key.KEY_8, -8441448);
        keyColors.put(Key.KEY_VOLUP, -16739481);
        keyColors.put(Key.KEY_SOURCE, -14341044);
        keyColors.put(Key.KEY_3, -2322698);
        keyColors.put(Key.KEY_CHUP, -15420034);
        keyColors.put(Key.KEY_SOURCE, -3356058);
        keyColors.put(Key.KEY_YELLOW, -920832);
        keyColors.put(Key.KEY_MENU, -2330770);
        keyColors.put(Key.KEY_LEFT, -14792276);
        keyColors.put(Key.KEY_6, -6455641);
        keyColors.put(Key.KEY_POWEROFF, -12779007);
        keyColors.put(Key.KEY_DOWN, -7229972);
        keyColors.put(Key.KEY_UP, -12161800);
        keyColors.put(Key.KEY_MUTE, -13929644);

        url = "wss://" + ipAddress + "/ws/app/";

        retryCount = 0;
        this.host = ipAddress;

        active = true;
        url = "ws://" + ipAddress + ":8000/socket.io/1/websocket/";
        lastError = "samsung.companion";
        this.context = context;
        connecting = false;
        // Without a stored session id the constructor only broadcasts HJSessionIsNull on the
        // "sslws" action and leaves the socket unconnected; a later sendKey still calls
        // connectSocket.
        if (prefs.getString("session_id", null) == null) {
            Intent intent = new Intent("sslws");
            intent.putExtra("message", "HJSessionIsNull");
            LocalBroadcastManager.getInstance(SamsungSmartTVRemoteApplication.getInstance()).sendBroadcast(intent);
        } else {
            connectSocket();
        }
    }



    /**
     * Asks the TV over plain HTTP to start the companion service, blocking the calling thread
     * until the response arrives. The body is read and discarded, and any failure is printed and
     * ignored, so connecting goes on regardless.
     */
    private void startService(String address) {
        String serviceUrl = "http://" + address + ":8000/common/1.0.0/service/startService?appID=com.samsung.companion";

        try {
            OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder urlBuilder = HttpUrl.parse(serviceUrl).newBuilder();
            String url = urlBuilder.build().toString();
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            try (ResponseBody responseBody = response.body()) {
                readStream(responseBody.byteStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lastError = "";
        }
    }

    private boolean connectSocket() {
        try {
            // Rebuilt from host on every call, so a retry appends a fresh socket id instead of
            // adding to the previous one.
            url = "ws://" + this.host + ":8000/socket.io/1/websocket/";
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.getMessage();
        }

        // Unlike the constructor, this only reports the missing session and still goes on to
        // connect.
        if (prefs.getString("session_id", null) == null) {
            Intent intent = new Intent("sslws");
            intent.putExtra("message", "HJSessionIsNull");
            LocalBroadcastManager.getInstance(SamsungSmartTVRemoteApplication.getInstance()).sendBroadcast(intent);
        }
        // The connecting flag keeps overlapping calls from starting a second handshake; a call
        // made while one is in progress returns true without doing anything.
        if (!connecting) {
            connecting = true;

            try {
                startService(host);
                // fetchSocketId returns the id field of the socket.io handshake, which names the
                // session in the WebSocket path.
                url = url + fetchSocketId(host);

                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.connect(url, new WebSocketListener() {

                    @Override
                    public void onOpen() {

                    }

                    @Override
                    public void onClose(int code, String reason) {
                        // Any close clears the connecting flag so that a later connectSocket may
                        // start again; only code 2 schedules a reconnect.
                        connecting = false;
                        if (code == 2) {
                            scheduleReconnect();
                        }
                        MainActivity.appendLog("mConnection.onClose, code: " + code + ", reason: " + reason);
                    }

                    @Override
                    public void onTextMessage(String payload) {
                        MainActivity.appendLog("mConnection.onTextMessage, payload: " + payload);
                        try {
                            // The "1::" reply confirms the socket.io connection. The retry budget
                            // and the receiveCommon check are reset, the namespace is joined, the
                            // two stored registerPush bodies and the stored callCommon body are
                            // sent with the session id, and any queued key command follows.
                            if ("1::".equals(payload)) {
                                connecting = false;
                                retryCount = 0;
                                receivedCommon = null;
                                String sessionId = prefs.getString("session_id", "");
                                sendMessage("1::/com.samsung.companion");
                                sendMessage("5::/com.samsung.companion:{\"name\":\"registerPush\",\"args\":[{\"Session_Id\":" + sessionId + ",\"body\":\"[" + prefs.getString("KEY_SecondTV2", "") + "]\"}]}");
                                sendMessage("5::/com.samsung.companion:{\"name\":\"registerPush\",\"args\":[{\"Session_Id\":" + sessionId + ",\"body\":\"[" + prefs.getString("KEY_RemoteControl2", "") + "]\"}]}");
                                sendMessage("5::/com.samsung.companion:{\"name\":\"callCommon\",\"args\":[{\"Session_Id\":" + sessionId + ",\"body\":\"[" + prefs.getString("KEY_NNavi", "") + "]\"}]}");
                                saveConnectionState();
                                if (pendingCommand != null) {
                                    flushPending();
                                }
                            } else if ("2::".equals(payload)) {
                                // Heartbeat: echoing "2::" back keeps the socket open.
                                sendMessage("2::");
                            } else if (payload != null && payload.startsWith("5::/com.samsung.companion:{\"name\":\"receiveCommon\",\"args\":\"")) {
                                // Only the first receiveCommon of each connection is checked. The
                                // very first one ever received is saved, and a later connection
                                // whose first payload differs from the saved one broadcasts
                                // HJSessionIsExpired.
                                if (receivedCommon == null) {
                                    if (prefs.getString("firstReceiveCommon", null) == null) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("firstReceiveCommon", payload);
                                        editor.commit();
                                    } else {
                                        if (!payload.equals(prefs.getString("firstReceiveCommon", null))) {
                                            Intent intent = new Intent("sslws");
                                            intent.putExtra("message", "HJSessionIsExpired");
                                            LocalBroadcastManager.getInstance(SamsungSmartTVRemoteApplication.getInstance()).sendBroadcast(intent);
                                        }
                                    }
                                    receivedCommon = payload;
                                }
                            } else if ("7:::1+0".equals(payload)) {
                                // This payload drops the socket and starts the same delayed
                                // reconnect as a close with code 2.
                                connection.disconnect();
                                scheduleReconnect();
                            }
                        } catch (Exception ex) {
                            lastError = " ";
                        } finally {
                            lastError = "";
                        }
                    }
                });
                // True means the connect call was issued, not that the handshake finished; only a
                // WebSocketException from connect yields false.
                return true;
            } catch (WebSocketException e) {
                Log.d("samsung.companion", Arrays.toString(e.getStackTrace()));
                return false;
            }
        }
        return true;
    }

    private static String readStream(InputStream is) {
        // The \A delimiter makes the whole stream a single token, and an empty stream yields the
        // empty string.
        @SuppressWarnings("resource") Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private void flushPending() {
        // new Handler() needs a Looper on the calling thread. pendingCommand is read when the
        // runnable runs, not when it is posted, and cleared once it is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendMessage(pendingCommand);
                pendingCommand = null;
            }
        }, 100L);
    }

    private void scheduleReconnect() {
        // The sleep and the reconnect run on the AsyncTask's background thread, so connectSocket's
        // HTTP calls and its one-second pause happen there too.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reconnects only while destroy has not cleared active and retryCount is below 5.
                // The count starts at 0 when the link is made and on each handshake.
                if (active) {
                    if (retryCount < 5) {
                        retryCount += 1;
                        connectSocket();
                    }
                }
                return null;
            }
        }.execute();
    }

    private String fetchSocketId(String address) {
        String url = "http://" + address + ":8000/socket.io/1";
        try {
            OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            String fullUrl = urlBuilder.build().toString();
            Request request = new Request.Builder().url(fullUrl).build();
            Response response = client.newCall(request).execute();
            String socketId;
            try (ResponseBody responseBody = response.body()) {
                socketId = readStream(responseBody.byteStream());
            }
            // The handshake body is colon-separated with the id first, so "abc:60:60:websocket"
            // yields "abc"; any exception on the way returns null.
            String[] fields = socketId.split(":");
            return fields[0];
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lastError = "";
        }

        return null;
    }

    private void sendMessage(String command) {
        // Outgoing messages are logged under the same onTextMessage label as incoming ones.
        MainActivity.appendLog("mConnection.onTextMessage, payload: " + command);
        connection.sendMessage(command);
    }

    private void saveConnectionState() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SamsungSmartTVRemoteApplication.getInstance());
        SharedPreferences.Editor editor = preferences.edit();
        // Sets HJ true and WS and LEGACY false in the default preferences; the commit after apply
        // writes the same values synchronously before the toast is queued.
        editor.putBoolean("HJ", true);
        editor.putBoolean("WS", false);
        editor.putBoolean("LEGACY", false);
        editor.apply();
        editor.commit();
        showConnectedToast();
    }

    public void showConnectedToast() {
        // Posted 100 ms later on the calling thread's Looper. The name shown falls back from
        // modelName to serverHost, and the toast reads "Connected to null" if neither is stored.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        String modelName = PreferenceManager.getDefaultSharedPreferences(context).getString("modelName", null);
                        modelName = modelName == null ? PreferenceManager.getDefaultSharedPreferences(context).getString("serverHost", null) : modelName;
                        Toast toast = Toast.makeText(context, "Connected to " + modelName, Toast.LENGTH_SHORT);

                        toast.show();
                    }
                }, 100);
    }

    /**
     * Pointer movement and text are not carried by this link, so both calls do nothing.
     */
    @Override
    public void sendPointer(int dx, int dy, long dt) {

    }

    @Override
    public void sendKey(Key key) {
        try {
            // The stored body is looked up under "KEY_" plus the keyColors value, so KEY_VOLDOWN
            // reads "KEY_-13438541"; an unmapped key reads "KEY_null", and a missing entry gives
            // an empty body.
            String code = prefs.getString("KEY_" + keyColors.get(key), "");
            String command = "5::/com.samsung.companion:{\"name\":\"callCommon\",\"args\":[{\"Session_Id\":" +
                    prefs.getString("session_id", "") + ",\"body\":\"[" +
                    code +
                    "]\"}]}";

            // While disconnected, the command is parked and sent by flushPending after the next
            // "1::" handshake; only the latest parked command survives.
            if (!connection.isConnected()) {
                pendingCommand = command;
                connectSocket();
            } else {
                sendMessage(command);
                pendingCommand = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lastError = "";
        }
    }

    @Override
    public void sendText(String text) {

    }

    @Override
    public void destroy() {
        // Clearing active stops any scheduled reconnect from connecting again; the socket is
        // closed only if it is currently connected.
        active = false;
        if(connection != null){
            if(connection.isConnected()) {
                connection.disconnect();
            }
        }
    }
}
