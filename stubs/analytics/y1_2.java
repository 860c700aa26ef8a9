package analytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the analytics SDK's stream codec (obfuscated y1), which is not part of this project:
 * app.cache.CachedFile reads a value with c and writes one with b.
 */
public interface y1_2<T> {
    T c(InputStream inputStream) throws IOException;

    void b(OutputStream outputStream, T value) throws IOException;
}
