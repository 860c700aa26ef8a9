/*
 * Comparator that treats every pair as equal, so a stable sort keeps the input order.
 */
package analytics;

import java.util.Comparator;

public final class ZeroComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return 0;
    }
}
