package inflate;

/**
 * Stand-in for the fixed literal/length Huffman table (RFC 1951, 3.2.6) of the inflater that
 * nv-websocket-client keeps package-private.
 */
public final class FixedLiteralTable {
    public static final HuffmanTable TABLE = new HuffmanTable(lengths());

    private static int[] lengths() {
        int[] lengths = new int[288];
        for (int symbol = 0; symbol < lengths.length; symbol++) {
            lengths[symbol] = symbol < 144 ? 8 : symbol < 256 ? 9 : symbol < 280 ? 7 : 8;
        }
        return lengths;
    }
}
