/*
 * Groups several unrelated helpers. They are a DEFLATE decoder that reads bits from one BitBuffer
 * and appends bytes to another, Glide encoders that write a ByteBuffer or a GIF's bytes to a file
 * depending on mode, a UTF-8 string serializer, a step that completes at once, and an HTTP GET
 * that wraps the connection for Lottie. decompress walks the compressed blocks: stored blocks are
 * copied directly, and Huffman blocks go to copyBackReferences with either the fixed tables or
 * tables read from the stream.
 */
package analytics;

import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import common.Step;
import common.StepContext;
import com.bumptech.glide.load.engine.Resource;
import exceptions.CompressionException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import inflate.BitBuffer;
import inflate.FixedDistanceTable;
import inflate.FixedLiteralTable;
import inflate.HuffmanTable;
import inflate.DeflateUtil;
import com.airbnb.lottie.network.DefaultLottieFetchResult;
import render.Transform;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Objects;

public class StreamCodec implements Encoder, ResourceEncoder, Step, Serializer {
    public static StreamCodec instance;
    /**
     * Picks the encode branch: 2 writes a raw ByteBuffer, and any other value treats the data as a
     * Resource holding a GifDrawable.
     */
    public final int mode;

    public StreamCodec(int mode) {
        this.mode = mode;
    }

    /**
     * Decodes block by block from bit 0. Each block starts with a final-block bit and a two-bit
     * type, and the loop ends after the block marked final or once the read position passes the
     * end of the input.
     */
    public static void decompress(BitBuffer inputBitStream, BitBuffer outputBitStream) throws CompressionException {
        boolean finalBlock;
        // Kept in a one-element array so the helper methods can advance this shared bit position.
        int[] inputBitIndex = {0};
        do {
            finalBlock = inputBitStream.getBit(inputBitIndex[0]);
            inputBitIndex[0] = inputBitIndex[0] + 1;
            int compressionType = inputBitStream.readBits(inputBitIndex, 2);
            switch (compressionType) {
                case 0:
                    // stored block: LEN and NLEN start at the next byte boundary, raw data follows them
                    int headerStart = (inputBitIndex[0] + 7 & ~7) / 8;
                    // The header starts at the bit index rounded up to a whole byte; for bit index
                    // 11, (11 + 7) & ~7 is 16, which is byte 2. All four header bytes must lie
                    // inside the input.
                    if (headerStart + 4 > inputBitStream.size) {
                        throw new CompressionException(String.format("[%s] Truncated stored block header at the bit index '%d'.", StreamCodec.class.getSimpleName(), inputBitIndex[0]));
                    }
                    // LEN and NLEN are little-endian 16-bit values, low byte first.
                    int length = (inputBitStream.getByte(headerStart) & 255) + ((inputBitStream.getByte(headerStart + 1) & 255) * 256);
                    int nlength = (inputBitStream.getByte(headerStart + 2) & 255) + ((inputBitStream.getByte(headerStart + 3) & 255) * 256);
                    // NLEN must be the ones' complement of LEN; for example, LEN 5 requires NLEN
                    // 0xFFFA.
                    if ((length ^ 0xFFFF) != nlength) {
                        throw new CompressionException(String.format("[%s] Stored block length mismatch at the bit index '%d'.", StreamCodec.class.getSimpleName(), inputBitIndex[0]));
                    }
                    int dataStart = headerStart + 4;
                    // Rejects a length that would run past the end of the input.
                    if (length > inputBitStream.size - dataStart) {
                        throw new CompressionException(String.format("[%s] Stored block exceeds input at the bit index '%d'.", StreamCodec.class.getSimpleName(), inputBitIndex[0]));
                    }
                    Objects.requireNonNull(outputBitStream);
                    // Copies straight from the input's backing array, using dataStart as a byte
                    // offset into it.
                    byte[] source = inputBitStream.buffer.array();
                    int capacity = outputBitStream.buffer.capacity();
                    int required = outputBitStream.size + length;
                    // When the output is too small, it grows to this block's needs plus 1024 bytes
                    // of slack, so a run of small stored blocks does not force a resize every
                    // time.
                    if (capacity < required) {
                        required += 1024;
                        outputBitStream.ensureCapacity(required);
                    }
                    outputBitStream.buffer.put(source, dataStart, length);
                    outputBitStream.size += length;
                    // Stored data is byte-aligned, so the bit index moves to the first bit after
                    // the copied bytes.
                    inputBitIndex[0] = (dataStart + length) * 8;
                    break;
                case 1:
                    // Type 1 uses the fixed Huffman tables, so no table data is read from the
                    // stream.
                    HuffmanTable literalLengthAlphabet = FixedLiteralTable.TABLE;
                    HuffmanTable distanceAlphabet = FixedDistanceTable.TABLE;
                    copyBackReferences(inputBitStream, inputBitIndex, outputBitStream, literalLengthAlphabet, distanceAlphabet);
                    break;
                case 2:
                    HuffmanTable[] alphabets = new HuffmanTable[2];
                    // Type 2 first reads both tables from the stream into the array, the
                    // literal/length table in slot 0 and the distance table in slot 1.
                    DeflateUtil.readDynamicTables(inputBitStream, inputBitIndex, alphabets);
                    copyBackReferences(inputBitStream, inputBitIndex, outputBitStream, alphabets[0], alphabets[1]);
                    break;
                default:
                    throw new CompressionException(String.format("[%s] Bad compression type '11' at the bit index '%d'.", StreamCodec.class.getSimpleName(), inputBitIndex[0]));
            }
            // Stops once the read position reaches the end of the input, even if no final-block
            // bit was seen.
            if (inputBitStream.size <= inputBitIndex[0] / 8) {
                finalBlock = true;
            }
        } while (!finalBlock);
    }

    /**
     * Decodes symbols until the end-of-block symbol 256. Symbols 0 to 255 are literal bytes;
     * higher symbols give a length, which is followed by a distance back into the bytes already
     * written.
     */
    public static void copyBackReferences(BitBuffer inputBitStream, int[] inputBitIndex, BitBuffer outputBitStream, HuffmanTable literalLengthAlphabet, HuffmanTable distanceAlphabet) throws CompressionException {
        while (true) {
            int symbol = literalLengthAlphabet.decode(inputBitStream, inputBitIndex);
            if (symbol == 256) {
                return;
            }
            if (symbol >= 0 && symbol <= 255) {
                outputBitStream.writeByte(symbol);
            } else {
                int length = DeflateUtil.readLength(inputBitStream, inputBitIndex, symbol);
                int distance = DeflateUtil.readDistance(inputBitStream, inputBitIndex, distanceAlphabet);
                int outputSize = outputBitStream.size;
                // A distance of zero, or one reaching further back than the output written so far,
                // has no source bytes and is rejected.
                if (length < 0 || distance <= 0 || distance > outputSize) {
                    throw new CompressionException(String.format("[%s] Bad back reference at the bit index '%d'.", StreamCodec.class.getSimpleName(), inputBitIndex[0]));
                }
                // Bytes are gathered first and written in one go. The read position wraps back to
                // the start of the referenced window when it reaches the old end, so a length
                // longer than the distance repeats the pattern; with distance 2 over output ending
                // in "ab", length 5 gives "ababa".
                byte[] temp = new byte[length];
                int readPosition = outputSize - distance;
                int k = 0;
                while (k < length) {
                    if (outputSize <= readPosition) {
                        readPosition = outputSize - distance;
                    }
                    temp[k] = outputBitStream.getByte(readPosition);
                    k++;
                    readPosition++;
                }
                outputBitStream.writeBytes(temp);
            }
        }
    }

    /**
     * Creates a mode-0 instance on first call while holding the class lock, and returns that same
     * instance afterwards.
     */
    public static synchronized StreamCodec getInstance() {
        synchronized (StreamCodec.class) {
            if (instance == null) {
                instance = new StreamCodec(0);
            }
            return instance;
        }
    }

    @Override
    public void setListener(StepContext stepContext) {
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE makes Glide write the data as received rather than after transformation.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        switch (this.mode){
            case 2:
                try {
                    // A write failure is logged only when debug logging is on for the tag, and it
                    // is reported by returning false.
                    ByteBufferUtil.toFile((ByteBuffer) data, file);
                    return true;
                }catch (IOException e){
                    if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                    return false;
                }
            case 0:
            default:
                // Writes through a read-only view, so writing the file does not move the position
                // of the drawable's own buffer.
                GifDrawable animatedImage = (GifDrawable) ((Resource) data).get();
                try {
                    ByteBufferUtil.toFile(animatedImage.getBuffer().asReadOnlyBuffer(), file);
                    return true;
                }catch (IOException e){
                    if (Log.isLoggable("GifEncoder", Log.WARN)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
                    }
                    return false;
                }
        }
    }

    @Override
    public void writeString(OutputStream outputStream, Object value) {
        try {
            String text = (String) value;
            // A null stream or null value writes nothing. Any failure, including an unsupported
            // charset, is rethrown unchecked through sneakyThrow.
            if (outputStream != null && text != null) {
                byte[] bytes = text.getBytes("utf-8");
                outputStream.write(bytes, 0, bytes.length);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public Object readString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        // Reads the whole stream into memory and decodes it with the platform default charset,
        // which is UTF-8 on Android.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        StreamUtils.copy(inputStream, byteArrayOutputStream);
        return byteArrayOutputStream.toString();
    }

    @Override
    public void finish(StepContext stepContext) {
        // Completes the step at once; setListener keeps nothing, so nothing else is notified.
        stepContext.complete();
    }

    public DefaultLottieFetchResult openConnection(String url) throws IOException {
        // Connects before wrapping the connection, so connection failures surface here as
        // IOException.
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new DefaultLottieFetchResult(httpURLConnection);
    }

    public void setTransform(Transform transform, float x, float y, float scale) {
        throw null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is not checked at run time, so the original exception propagates
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
