package app.chat.ui;

import com.telnemex.mychat.MainActivity;

import socket.ConnectErrorCallback;
import socket.ServerConnection;
import com.neovisionaries.ws.client.WebSocketException;

/**
 * On a connect error, tells the app the connection was lost and prints the error.
 */
public class MainActivityConnectErrorListener implements ConnectErrorCallback {
    public final MainActivity activity;

    public MainActivityConnectErrorListener(MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onConnectError(ServerConnection connection, WebSocketException error) {
        AppHelper.onConnectionLost(activity);
        System.out.println("Got connect error " + error);
    }
}
