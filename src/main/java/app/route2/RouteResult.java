/*
 * Adapts a plain coordinate list to RouteData. Start and end points come from the list's two ends,
 * and the route name is the straight-line distance between them. The list itself is returned as
 * given. Every other getter returns a fixed empty, zero, false or null value.
 */
package app.route2;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LaneInfo.Lanes;

import h0.RouteData;
import route.WayPoint;

import java.util.List;

import geo.GeoUtils;

/**
 * 路线结果的精简实现。
 * 仅封装路线点位与起终点信息。
 */
public class RouteResult implements RouteData {
    /**
     * Public and mutable, and read on every call, so reassigning it changes later results; each
     * getter that reads it accepts null.
     */
    public List<LatLng> points;

    public RouteResult(List<LatLng> points) {
        this.points = points;
    }

    @Override
    public String getRouteName() {
        // 点位不少于两个时返回起终点距离的整数字符串，距离非正或点位不足时返回空串
        if (points == null || points.size() < 2) {
            return "";
        }
        LatLng start = points.get(0);
        LatLng end = points.get(points.size() - 1);
        // The int cast drops any fraction, so a computed 12.9 gives "12"; anything below 1, such
        // as identical ends, gives 0 and the empty string.
        int meters = (int) GeoUtils.INSTANCE.computeDistance(start, end);
        if (meters <= 0) {
            return "";
        }
        return String.valueOf(meters);
    }

    @Override
    public String getRouteId() {
        return "";
    }

    @Override
    public boolean isReverse() {
        return false;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        if (points == null) {
            return null;
        }
        return points;
    }

    @Override
    public Lanes[] getLanes() {
        // 无车道信息，返回空数组
        return new Lanes[0];
    }

    @Override
    public int getDistance() {
        return 0;
    }

    @Override
    public int getTime() {
        return 0;
    }

    @Override
    public int getSegmentCost(int type) {
        return 0;
    }

    @Override
    public LatLng getStartPoint() {
        // 起点取路线点集首个坐标
        if (points == null || points.size() < 2) {
            // A one-point list also yields null, matching the two-point minimum used for the route
            // name.
            return null;
        }
        return points.get(0);
    }

    @Override
    public LatLng getEndPoint() {
        // 终点取路线点集末尾坐标
        if (points == null || points.size() < 2) {
            return null;
        }
        return points.get(points.size() - 1);
    }

    @Override
    public List<WayPoint> getWayPoints() {
        // Callers get null rather than an empty list here and from the via-point, traffic-label
        // and congestion getters.
        return null;
    }

    @Override
    public String getTollInfo() {
        return "";
    }

    @Override
    public List<LatLng> getViaPoints() {
        return null;
    }

    @Override
    public List<String> getTrafficLabels() {
        return null;
    }

    @Override
    public List<Integer> getCongestionIndexes() {
        return null;
    }

    @Override
    public boolean hasTraffic() {
        return false;
    }
}
