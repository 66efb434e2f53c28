/*
 * Mutable holder of a segment's center, absolute difference sum and direction flag.
 */
package app.sorting;

/**
 * 用于排序的分段数据：中心位置、差值总和及方向。
 */
public final class Segment {
    public int absDiffSum;
    public float center;
    public boolean positive;
}
