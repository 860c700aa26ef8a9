package analytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the analytics SDK's serializer interface, which is not part of this project.
 */
public interface Serializer {
    void writeString(OutputStream outputStream, Object value);

    Object readString(InputStream inputStream) throws IOException;
}
