/*
 * Tests IntProgressionIterator and IntRange. The helper drain collects every value while hasNext
 * holds, then requires one more nextInt to throw NoSuchElementException. The range test checks
 * string form, equality and hash by bounds, and that all empty ranges equal IntRange.EMPTY.
 */
package ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class RangesTest {
    /**
     * Also checks that an exhausted iterator refuses further values, so each list is the complete
     * and final output.
     */
    private static List<Integer> drain(IntProgressionIterator iterator) {
        List<Integer> values = new ArrayList<>();
        while (iterator.hasNext()) {
            values.add(iterator.nextInt());
        }
        try {
            iterator.nextInt();
            fail("stepped past the end");
        } catch (NoSuchElementException expected) {
        }
        return values;
    }

    @Test
    public void progressionIteratorYieldsEachValueUpToTheLastInTheStepsDirection() {
        // Stepping 5 down to -1 by -2 gives 5, 3, 1, -1. First equal to last gives that single
        // value whatever the step's sign. A step pointing away from last, as in 5 to 1 by 1, gives
        // nothing.
        assertEquals(Arrays.asList(1, 2, 3), drain(new IntProgressionIterator(1, 3, 1)));
        assertEquals(Arrays.asList(5, 3, 1, -1), drain(new IntProgressionIterator(5, -1, -2)));
        assertEquals(Arrays.asList(4), drain(new IntProgressionIterator(4, 4, -1)));
        assertEquals(Arrays.asList(), drain(new IntProgressionIterator(5, 1, 1)));
        assertEquals(Arrays.asList(), drain(new IntProgressionIterator(1, 5, -1)));
        // The last value is not stepped past, so it does not wrap around.
        assertEquals(Arrays.asList(Integer.MAX_VALUE - 1, Integer.MAX_VALUE),
                drain(new IntProgressionIterator(Integer.MAX_VALUE - 1, Integer.MAX_VALUE, 1)));
    }

    @Test
    public void rangesCompareByBoundsAndAllEmptyRangesAreEqual() {
        IntRange range = new IntRange(-2, 3);
        assertFalse(range.isEmpty());
        // toString joins the bounds with "..", and equality and hash follow first and last.
        assertEquals("-2..3", range.toString());
        assertEquals(new IntRange(-2, 3), range);
        assertEquals(new IntRange(-2, 3).hashCode(), range.hashCode());
        assertNotEquals(new IntRange(-2, 4), range);
        assertNotEquals(new IntRange(-1, 3), range);

        assertTrue(new IntRange(3, 3).equals(new IntRange(3, 3)));
        // Any range with first above last is empty, equals EMPTY and hashes to -1. IntRange(1, 1)
        // holds one value, so it differs from EMPTY.
        assertTrue(new IntRange(5, 1).isEmpty());
        assertEquals(IntRange.EMPTY, new IntRange(5, 1));
        assertEquals(-1, new IntRange(5, 1).hashCode());
        assertNotEquals(IntRange.EMPTY, new IntRange(1, 1));
    }
}
