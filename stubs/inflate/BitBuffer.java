package inflate;

import java.nio.ByteBuffer;

/**
 * Stand-in for the byte array of the inflater that nv-websocket-client keeps package-private:
 * bytes in a heap ByteBuffer whose position stays at size, bits read least significant first as
 * DEFLATE (RFC 1951) packs them.
 */
public class BitBuffer {
    public ByteBuffer buffer;
    public int size;

    public BitBuffer(byte[] data) {
        buffer = ByteBuffer.wrap(data);
        buffer.position(data.length);
        size = data.length;
    }

    public byte getByte(int index) {
        return buffer.get(index);
    }

    public boolean getBit(int bitIndex) {
        return ((getByte(bitIndex / 8) >> (bitIndex % 8)) & 1) != 0;
    }

    public int readBits(int[] bitIndex, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            if (getBit(bitIndex[0])) {
                value |= 1 << i;
            }
            bitIndex[0]++;
        }
        return value;
    }

    /**
     * Grows the buffer to at least the given capacity (at least doubling it), keeping the bytes.
     */
    public void ensureCapacity(int capacity) {
        if (buffer.capacity() < capacity) {
            ByteBuffer grown = ByteBuffer.allocate(Math.max(capacity, buffer.capacity() * 2));
            grown.put(buffer.array(), 0, size);
            buffer = grown;
        }
    }

    public void writeByte(int b) {
        ensureCapacity(size + 1);
        buffer.put((byte) b);
        size++;
    }

    public void writeBytes(byte[] bytes) {
        ensureCapacity(size + bytes.length);
        buffer.put(bytes);
        size += bytes.length;
    }
}
