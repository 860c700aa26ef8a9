/*
 * Adapts the CRC32 checksum to the MessageDigest interface so it can be used wherever a digest is
 * expected.
 */
package analytics;

import java.security.MessageDigest;
import java.util.zip.CRC32;

public final class CrcDigest extends MessageDigest {

    /**
     * Running checksum that the update methods feed and that engineDigest reads and then resets.
     */
    public CRC32 crc = new CRC32();

    public CrcDigest() {
        super("CRC");
    }

    @Override
    public final byte[] engineDigest() {
        long crcValue = crc.getValue();
        crc.reset();
        return new byte[]{(byte) ((crcValue & 0xff000000L) >> 24), (byte) ((crcValue & 0xff0000L) >> 16), (byte) ((crcValue & 0xff00L) >> 8), (byte) ((crcValue & 0xffL) >> 0)};
    }

    @Override
    public final void engineReset() {
        crc.reset();
    }

    @Override
    public final void engineUpdate(byte input) {
        crc.update(input);
    }

    @Override
    public final void engineUpdate(byte[] input, int offset, int len) {
        crc.update(input, offset, len);
    }
}
