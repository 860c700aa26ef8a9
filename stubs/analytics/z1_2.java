package analytics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the analytics SDK's named, versioned file codec (obfuscated z1), which is not part of
 * this project: the value is preceded by the file name and a version, and a file written under
 * another name or version is refused on reading.
 */
public class z1_2<T> implements y1_2<T> {
    public final String name;
    public final int version;
    public final a2_2<T> codec;

    public z1_2(String name, int version, a2_2<T> codec) {
        this.name = name;
        this.version = version;
        this.codec = codec;
    }

    @Override
    public T c(InputStream inputStream) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        String readName = in.readUTF();
        int readVersion = in.readInt();
        if (!readName.equals(name) || readVersion != version) {
            throw new IOException("Unexpected file " + readName + " version " + readVersion);
        }
        return codec.c(in);
    }

    @Override
    public void b(OutputStream outputStream, T value) throws IOException {
        DataOutputStream out = new DataOutputStream(outputStream);
        out.writeUTF(name);
        out.writeInt(version);
        codec.b(out, value);
        out.flush();
    }
}
