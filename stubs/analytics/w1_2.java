package analytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the analytics SDK's codec wrapper (obfuscated w1), which is not part of this project:
 * reads and writes go through the wrapped codec.
 */
public class w1_2<T> implements y1_2<T> {
    public final y1_2<T> codec;

    public w1_2(y1_2<T> codec) {
        this.codec = codec;
    }

    @Override
    public T c(InputStream inputStream) throws IOException {
        return codec.c(inputStream);
    }

    @Override
    public void b(OutputStream outputStream, T value) throws IOException {
        codec.b(outputStream, value);
    }
}
