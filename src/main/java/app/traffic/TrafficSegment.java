package app.traffic;

/**
 * 路况段
 */
public class TrafficSegment {
    // 段下标
    public int segmentIndex;
    // 走完本段花费的时间
    public int trafficTime;
}
