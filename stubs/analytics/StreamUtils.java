package analytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the analytics SDK's stream helper, which is not part of this project.
 */
public final class StreamUtils {
    /**
     * Copies the input to its end into the output; returns the number of bytes copied.
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] chunk = new byte[8192];
        long total = 0;
        int read;
        while ((read = input.read(chunk)) != -1) {
            output.write(chunk, 0, read);
            total += read;
        }
        return total;
    }
}
