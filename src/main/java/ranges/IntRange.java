/*
 * Closed int range with step 1 whose equality and hash treat every empty range alike.
 */
package ranges;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {

    public static final IntRange NULL_RANGE = null;
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = false;
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds, otherwise both ends must
            // match; e.g. 1..0 equals 5..2, but 1..3 differs from 1..4.
            equal = this.isEmpty() && ((IntRange) other).isEmpty() || this.getFirst() == ((IntRange) other).getFirst() && this.getLast() == ((IntRange) other).getLast();
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1, matching the equality rule above.
        return this.isEmpty() ? -1 : 31 * this.getFirst() + this.getLast();
    }

    @Override
    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

}
