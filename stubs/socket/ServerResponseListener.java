package socket;

/**
 * Stand-in for the acknowledgement callback of the SocketCluster Java client, which no registry
 * serves. Called once with the event name and the server's reply error and data.
 */
public interface ServerResponseListener {
    void onResponse(String name, Object error, Object data);
}
