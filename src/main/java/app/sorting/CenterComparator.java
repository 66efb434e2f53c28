/*
 * Orders segments by ascending center using Float.compare, which ranks NaN above every number.
 */
package app.sorting;

import java.util.Comparator;

/** 按中心位置从小到大排序。 */
public final class CenterComparator implements Comparator<Segment> {
    public static final CenterComparator INSTANCE = new CenterComparator();
    @Override
    public int compare(Segment a, Segment b) {
        return Float.compare(a.center, b.center);
    }
}
