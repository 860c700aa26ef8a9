package app.chat.ui;

import com.telnemex.mychat.MainActivity;

import socket.ConnectErrorCallback;
import socket.ServerConnection;
import com.neovisionaries.ws.client.WebSocketException;

import org.json.JSONException;

/**
 * The main socket's listener. On a connect error or a disconnect, tells the app the connection
 * was lost (the error is printed). On connect, shows the connected state, restarts the online
 * count polling, and registers the inbound path once: the socket event and the user's own channel
 * both go to MainActivity.onSocketMessage. Their names are not in the code; the user's own id
 * (remoteConfig "user_id", also sent as a handshake header) is used for both.
 */
public class MainActivityConnectErrorListener implements ConnectErrorCallback {
    public final MainActivity activity;
    public ServerConnection.PendingRequest userChannel;

    public MainActivityConnectErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectError(ServerConnection connection, WebSocketException error) {
        AppHelper.onConnectionLost(activity);
        System.out.println("Got connect error " + error);
    }

    @Override
    public void onConnected(ServerConnection connection) {
        activity.runOnUiThread(new ActiveActivityCheckTask());
        // The timer is built on the UI thread, which has the looper CountDownTimer needs.
        activity.runOnUiThread(new OnlineCountTimerTask(activity));
        // Registered on the first connect only; the connection subscribes its channels again on
        // every later connect.
        if (userChannel == null) {
            try {
                String userId = AppHelper.remoteConfig.getString("user_id");
                connection.on(userId, new MainActivityDataCallback(this));
                userChannel = connection.subscribe(userId);
                userChannel.connect();
                userChannel.addListener(new MainActivityEventCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDisconnected(ServerConnection connection) {
        AppHelper.onConnectionLost(activity);
    }
}
