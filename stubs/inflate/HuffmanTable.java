package inflate;

import exceptions.CompressionException;

/**
 * Stand-in for the Huffman table of the inflater that nv-websocket-client keeps package-private:
 * a canonical Huffman code (RFC 1951, 3.2.2) built from one code length per symbol.
 */
public class HuffmanTable {
    public static final int MAX_BITS = 15;
    public final int[] counts = new int[MAX_BITS + 1];
    public final int[] symbols;

    public HuffmanTable(int[] codeLengths) {
        symbols = new int[codeLengths.length];
        for (int length : codeLengths) {
            counts[length]++;
        }
        counts[0] = 0;
        int[] offsets = new int[MAX_BITS + 2];
        for (int len = 1; len <= MAX_BITS; len++) {
            offsets[len + 1] = offsets[len] + counts[len];
        }
        for (int symbol = 0; symbol < codeLengths.length; symbol++) {
            if (codeLengths[symbol] != 0) {
                symbols[offsets[codeLengths[symbol]]++] = symbol;
            }
        }
    }

    /**
     * Reads one code bit by bit, first bit as the code's most significant, and returns its symbol.
     */
    public int decode(BitBuffer input, int[] bitIndex) throws CompressionException {
        int code = 0;
        int first = 0;
        int index = 0;
        for (int len = 1; len <= MAX_BITS; len++) {
            if (bitIndex[0] / 8 >= input.size) {
                throw new CompressionException("Truncated Huffman code at the bit index '" + bitIndex[0] + "'.");
            }
            code |= input.getBit(bitIndex[0]++) ? 1 : 0;
            int count = counts[len];
            if (code - first < count) {
                return symbols[index + (code - first)];
            }
            index += count;
            first += count;
            first <<= 1;
            code <<= 1;
        }
        throw new CompressionException("Bad Huffman code at the bit index '" + bitIndex[0] + "'.");
    }
}
