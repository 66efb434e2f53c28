/*
 * Mutable totals for a route: distance, time and traffic-light count, all longs defaulting to
 * zero.
 */
package app.navi.data;

/**
 * 路线的统计信息
 */
public class RouteStatistics {
    public long distance;

    public long time;

    // 红绿灯个数
    public long trafficLightCount;
}
