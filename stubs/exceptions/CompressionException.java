package exceptions;

/**
 * Stand-in for the inflater's format exception that nv-websocket-client keeps package-private:
 * thrown on malformed DEFLATE data.
 */
public class CompressionException extends Exception {
    public CompressionException(String message) {
        super(message);
    }
}
