/*
 * Decodes the Huffman-coded parts of a DEFLATE stream. readDynamicTables reads a dynamic block
 * header, expands the repeat symbols 16 to 18 into runs of code lengths, and splits the lengths
 * into a literal/length table in tables[0] and a distance table in tables[1]. readLength and
 * readDistance turn a symbol and its extra bits into a match length or distance. All methods read
 * from the caller's bitIndex[0] and advance it.
 */
package inflate;

import exceptions.CompressionException;

/**
 * Stand-in for DeflateUtil, the DEFLATE helper of the inflater that nv-websocket-client keeps
 * package-private: dynamic table headers, lengths and distances (RFC 1951, 3.2.5 and 3.2.7).
 */
public final class DeflateUtil {
    private static final int[] CODE_LENGTH_ORDER = {16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15};
    private static final int[] LENGTH_BASE = {3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31, 35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258};
    private static final int[] LENGTH_EXTRA = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0};
    private static final int[] DISTANCE_BASE = {1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193, 257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577};
    private static final int[] DISTANCE_EXTRA = {0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13};

    /**
     * Reads a dynamic block header into tables[0] (literal/length) and tables[1] (distance).
     */
    public static void readDynamicTables(BitBuffer input, int[] bitIndex, HuffmanTable[] tables) throws CompressionException {
        int literalCount = input.readBits(bitIndex, 5) + 257;
        int distanceCount = input.readBits(bitIndex, 5) + 1;
        int codeLengthCount = input.readBits(bitIndex, 4) + 4;
        if (literalCount > 286 || distanceCount > 30) {
            throw new CompressionException("Bad dynamic table counts at the bit index '" + bitIndex[0] + "'.");
        }
        int[] codeLengthLengths = new int[19];
        for (int i = 0; i < codeLengthCount; i++) {
            codeLengthLengths[CODE_LENGTH_ORDER[i]] = input.readBits(bitIndex, 3);
        }
        HuffmanTable codeLengthTable = new HuffmanTable(codeLengthLengths);
        int[] lengths = new int[literalCount + distanceCount];
        int i = 0;
        while (i < lengths.length) {
            int symbol = codeLengthTable.decode(input, bitIndex);
            if (symbol < 16) {
                lengths[i++] = symbol;
                continue;
            }
            int value = 0;
            int repeat;
            if (symbol == 16) {
                if (i == 0) {
                    throw new CompressionException("Repeat with no previous length at the bit index '" + bitIndex[0] + "'.");
                }
                value = lengths[i - 1];
                repeat = 3 + input.readBits(bitIndex, 2);
            } else if (symbol == 17) {
                repeat = 3 + input.readBits(bitIndex, 3);
            } else {
                repeat = 11 + input.readBits(bitIndex, 7);
            }
            if (i + repeat > lengths.length) {
                throw new CompressionException("Too many code lengths at the bit index '" + bitIndex[0] + "'.");
            }
            while (repeat-- > 0) {
                lengths[i++] = value;
            }
        }
        int[] literalLengths = new int[literalCount];
        int[] distanceLengths = new int[distanceCount];
        System.arraycopy(lengths, 0, literalLengths, 0, literalCount);
        System.arraycopy(lengths, literalCount, distanceLengths, 0, distanceCount);
        tables[0] = new HuffmanTable(literalLengths);
        tables[1] = new HuffmanTable(distanceLengths);
    }

    /**
     * Turns a length symbol (257-285) and its extra bits into a match length.
     */
    public static int readLength(BitBuffer input, int[] bitIndex, int symbol) throws CompressionException {
        int index = symbol - 257;
        if (index < 0 || index >= LENGTH_BASE.length) {
            throw new CompressionException("Bad length symbol '" + symbol + "' at the bit index '" + bitIndex[0] + "'.");
        }
        return LENGTH_BASE[index] + input.readBits(bitIndex, LENGTH_EXTRA[index]);
    }

    /**
     * Reads a distance symbol with the given table and its extra bits into a match distance.
     */
    public static int readDistance(BitBuffer input, int[] bitIndex, HuffmanTable distanceTable) throws CompressionException {
        int symbol = distanceTable.decode(input, bitIndex);
        if (symbol >= DISTANCE_BASE.length) {
            throw new CompressionException("Bad distance symbol '" + symbol + "' at the bit index '" + bitIndex[0] + "'.");
        }
        return DISTANCE_BASE[symbol] + input.readBits(bitIndex, DISTANCE_EXTRA[symbol]);
    }
}
