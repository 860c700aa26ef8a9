package inflate;

import java.util.Arrays;

/**
 * Stand-in for the fixed distance Huffman table (RFC 1951, 3.2.6: 5 bits per code) of the
 * inflater that nv-websocket-client keeps package-private.
 */
public final class FixedDistanceTable {
    public static final HuffmanTable TABLE = new HuffmanTable(lengths());

    private static int[] lengths() {
        int[] lengths = new int[32];
        Arrays.fill(lengths, 5);
        return lengths;
    }
}
