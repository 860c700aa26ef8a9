package analytics;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the analytics SDK's stream helper (obfuscated f2), which is not part of this project.
 */
public final class f2_2 {
    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    public static void e(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
