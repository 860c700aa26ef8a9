package socket;

/**
 * Stand-in for the unsubscribe task of the SocketCluster Java client, which no registry serves.
 * When run, it unsubscribes the connection from the channel.
 */
public class EventSenderTask implements Runnable {
    private final ServerConnection connection;
    private final String channel;

    public EventSenderTask(ServerConnection connection, String channel) {
        this.connection = connection;
        this.channel = channel;
    }

    @Override
    public void run() {
        connection.cancelPendingRequest(channel);
    }
}
