/*
 * Checks StreamCodec's raw-deflate decompressor, its UTF-8 string reading and writing, its
 * buffer-to-file writing, CrcDigest as a MessageDigest, and two analytics parameter objects. Test
 * data is compressed with the platform Deflater in raw mode and decompressed through
 * StreamCodec.decompress into a BitBuffer that starts empty, so each round trip compares bytes
 * directly. Corrupt streams must end in CompressionException. Runs under Robolectric with a plain
 * Application.
 */
package analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import exceptions.CompressionException;
import inflate.BitBuffer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The inflater, string and file roles of StreamCodec, CrcDigest, and the analytics params. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodecsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Raw deflate (nowrap true) writes no zlib header or checksum, so the first byte holds the
     * first block's header bits that the tests inspect.
     */
    private static byte[] deflate(byte[] data, int level) {
        Deflater deflater = new Deflater(level, true);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // Each deflate call fills at most the 4096-byte chunk; the loop goes on until finish() has
        // flushed the last block.
        while (!deflater.finished()) {
            out.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();
        return out.toByteArray();
    }

    /**
     * copyOf keeps the first out.size bytes, since the backing array of the output buffer may be
     * longer than the written data.
     */
    private static byte[] inflate(byte[] compressed) throws CompressionException {
        BitBuffer out = new BitBuffer(new byte[0]);
        StreamCodec.decompress(new BitBuffer(compressed), out);
        return Arrays.copyOf(out.buffer.array(), out.size);
    }

    @Test
    public void inflatesStoredFixedAndDynamicBlocksOfDeflater() throws Exception {
        // Level 0 gives stored blocks; 70000 bytes need two of them (at most 65535 each).
        byte[] random = new byte[70000];
        new Random(7).nextBytes(random);
        byte[] stored = deflate(random, Deflater.NO_COMPRESSION);
        // Bit 0 of the first byte is the final-block flag and bits 1 and 2 are the block type: 0
        // stored, 1 fixed Huffman, 2 dynamic Huffman.
        assertEquals(0, (stored[0] >> 1) & 3);
        assertArrayEquals(random, inflate(stored));

        // A short text with a repeat gives one fixed Huffman block with a back reference.
        byte[] shortText = "abcabcabcabc-xyz".getBytes(StandardCharsets.US_ASCII);
        byte[] fixed = deflate(shortText, Deflater.BEST_COMPRESSION);
        assertEquals(1, (fixed[0] >> 1) & 3);
        assertArrayEquals(shortText, inflate(fixed));

        StringBuilder text = new StringBuilder();
        // Four hundred lines built from a few words and digits give Deflater enough repeated
        // symbols to choose a dynamic Huffman block, which the assertion below checks.
        for (int i = 0; i < 400; i++) {
            text.append("message ").append(i * 37 % 101).append(" from user").append(i % 13).append('\n');
        }
        byte[] longText = text.toString().getBytes(StandardCharsets.US_ASCII);
        byte[] dynamic = deflate(longText, Deflater.BEST_COMPRESSION);
        assertEquals(2, (dynamic[0] >> 1) & 3);
        assertArrayEquals(longText, inflate(dynamic));
    }

    @Test
    public void rejectsCorruptInput() {
        byte[] stored = deflate("hello".getBytes(StandardCharsets.US_ASCII), Deflater.NO_COMPRESSION);
        byte[] badComplement = stored.clone();
        badComplement[3] ^= 1; // NLEN no longer the complement of LEN
        // Stored "hello" is one header byte, two LEN bytes, two NLEN bytes and five data bytes;
        // dropping two bytes leaves three of the five, so the input runs out.
        byte[] truncated = Arrays.copyOf(stored, stored.length - 2);
        // Final block, type 11.
        byte[] badType = {0x07, 0x00};
        // Fixed block whose first code is length 3 at distance 1, before any byte was written.
        byte[] earlyBackReference = {0x03, 0x02, 0x00};
        // A normal return fails through fail(), and any exception other than CompressionException
        // fails the test as well.
        for (byte[] corrupt : new byte[][]{badComplement, truncated, badType, earlyBackReference}) {
            try {
                inflate(corrupt);
                fail("accepted " + Arrays.toString(corrupt));
            } catch (CompressionException expected) {
            }
        }
    }

    @Test
    public void writesStringsAsUtf8AndByteBuffersToFiles() throws Exception {
        StreamCodec codec = new StreamCodec(2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // U+00E9 is the two bytes 0xC3 0xA9 in UTF-8, so three bytes in all.
        codec.writeString(out, "h\u00e9");
        assertArrayEquals(new byte[]{'h', (byte) 0xc3, (byte) 0xa9}, out.toByteArray());
        // A null stream or a null string must write nothing and throw nothing; the size check of 3
        // confirms nothing was added.
        codec.writeString(null, "x");
        codec.writeString(out, null);
        assertEquals(3, out.size());
        assertEquals("abc", codec.readString(new ByteArrayInputStream("abc".getBytes(StandardCharsets.US_ASCII))));
        assertNull(codec.readString(null));

        File file = new File(folder.getRoot(), "buffer");
        assertTrue(codec.encode(ByteBuffer.wrap(new byte[]{1, 2, 3}), file, null));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
        // The target here is the temporary folder itself, a directory, so the write fails and
        // encode must return false rather than throw.
        assertFalse(codec.encode(ByteBuffer.wrap(new byte[]{1}), folder.getRoot(), null));
    }

    @Test
    public void crcDigestGivesTheBigEndianCrc32OfEachMessage() {
        byte[] first = "first message".getBytes(StandardCharsets.US_ASCII);
        byte[] second = "second".getBytes(StandardCharsets.US_ASCII);
        MessageDigest digest = new CrcDigest();
        // One single-byte update followed by an offset-range update must give the same CRC as the
        // whole message at once.
        digest.update(first[0]);
        digest.update(first, 1, first.length - 1);
        assertArrayEquals(crc32(first), digest.digest());
        // digest() ends the message: the next one starts afresh.
        assertArrayEquals(crc32(second), digest.digest(second));
        digest.update(first);
        // reset() drops the bytes of first, so the next digest covers only second.
        digest.reset();
        assertArrayEquals(crc32(second), digest.digest(second));
    }

    @Test
    public void originParamsKeepTheirNameAndTheAgentStringIsFormatted() throws Exception {
        assertEquals("age", new OriginAttributesParams("age", new java.util.HashMap<>()).toJson()
                .getString("fl.origin.attribute.name"));
        // The agent string of the SDK singleton must begin with this fixed prefix.
        assertTrue(SdkInfo.getInstance().agentString.startsWith("Flurry_Android_334_13.3.0"));
    }

    /**
     * CRC32 returns the 32-bit value in a long; the int cast keeps those bits, and putInt writes
     * them big-endian, the byte order the digest is expected to match.
     */
    private static byte[] crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return ByteBuffer.allocate(4).putInt((int) crc.getValue()).array();
    }
}
