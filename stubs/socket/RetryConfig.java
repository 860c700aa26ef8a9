package socket;

/**
 * Stand-in for the reconnect strategy of the SocketCluster Java client, which no registry serves.
 * After a disconnection or a failed connect, the connection is tried again after intervalMs.
 */
public class RetryConfig {
    public int intervalMs;
}
