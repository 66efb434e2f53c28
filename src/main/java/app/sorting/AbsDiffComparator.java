/*
 * Orders segments by descending absDiffSum; with a=3 and b=5, compare returns 2, putting b first.
 */
package app.sorting;

import java.util.Comparator;

/** 按 absDiffSum 从大到小排序。 */
public final class AbsDiffComparator implements Comparator<Segment> {
    public static final AbsDiffComparator INSTANCE = new AbsDiffComparator();
    @Override
    public int compare(Segment a, Segment b) {
        return b.absDiffSum - a.absDiffSum;
    }
}
