package socket;

import com.neovisionaries.ws.client.WebSocketException;

/**
 * Stand-in for the connection listener of the SocketCluster Java client, which no registry
 * serves. Told when the connection opens, closes or fails to open.
 */
public interface ConnectErrorCallback {
    void onConnectError(ServerConnection connection, WebSocketException error);

    default void onConnected(ServerConnection connection) {
    }

    default void onDisconnected(ServerConnection connection) {
    }
}
