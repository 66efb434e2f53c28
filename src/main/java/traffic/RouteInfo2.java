/*
 * Mutable route model holding identity, name, summary, distance, two time values, geometry lists
 * and per-segment details, plus fields for the navigation engine's mission. Getters and setters
 * read and write the public fields directly, and the list setters keep the reference they are
 * given.
 */
package traffic;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo2 {


    public long routeId;

    public String routeName; // 路线名称

    public String description; // 路线摘要

    public long distance; // 距离

    public long timestamp; // 时间戳

    public long updateTime;

    /**
     * The route and mission lists start empty, so their getters return non-null until a setter
     * passes null.
     */
    public List<GeoPoint> points = new ArrayList<>();

    public List<GeoPoint> trafficPoints = new ArrayList<>();

    public List<RouteSegment> segments = new ArrayList<>(); // 分段详情

    /**
     * Returns routeId, the value setId writes.
     */
    public long getId() {
        return routeId;
    }

    public void setRouteName(String name) {
        this.routeName = name;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getSegments; passing
     * null replaces the initial empty list.
     */
    public void setSegments(List<RouteSegment> segments) {
        this.segments = segments;
    }

    public void setPoints(List<GeoPoint> points) {
        this.points = points;
    }

    public String getRouteName() {
        return routeName;
    }

    /**
     * Writes timestamp, which getTimestamp reads; updateTime is written only by
     * setUpdateTimeValue.
     */
    public void setUpdateTime(long time) {
        timestamp = time;
    }

    public void setId(long id) {
        routeId = id;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns updateTime, the value given to setUpdateTimeValue, not routeId.
     */
    public long getRouteId() {
        return updateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setTrafficPoints(List<GeoPoint> trafficPoints) {
        this.trafficPoints = trafficPoints;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public List<GeoPoint> getTrafficPoints() {
        return trafficPoints;
    }

    public long getDistance() {
        return distance;
    }

    public void setUpdateTimeValue(long v) {
        updateTime = v;
    }

    public List<RouteSegment> getSegments() {
        return segments;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // The navigation engine's mission on the route (app/guide2/MissionParser sets them).
    public long missionId;
    /**
     * shapeType and missionType are stored as given, with no range check.
     */
    public List<GeoPoint> showPoints = new ArrayList<>();
    public int shapeType;
    public List<GeoPoint> missionCoors = new ArrayList<>();
    public int missionType;
    public String missionTitle;
    public String missionPicUrl;

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public void setShowPoints(List<GeoPoint> showPoints) {
        this.showPoints = showPoints;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setMissionCoors(List<GeoPoint> missionCoors) {
        this.missionCoors = missionCoors;
    }

    public void setMissionType(int missionType) {
        this.missionType = missionType;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public void setMissionPicUrl(String missionPicUrl) {
        this.missionPicUrl = missionPicUrl;
    }

    /**
     * One piece of a route: its id, length, start and end names, plus a mission button's type and
     * value; every field is public and starts at 0 or null.
     */
    public static class RouteSegment {
        public long getSegmentId() {
            return segmentId;
        }

        public long getLength() {
            return length;
        }

        public String getEndName() {
            return endName;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public String getStartName() {
            return startName;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public void setSegmentId(long segmentId) {
            this.segmentId = segmentId;
        }

        // A mission button's type and value (app/guide2/MissionParser sets them).
        public int buttonType;
        public int buttonValue;

        public void setButtonType(int buttonType) {
            this.buttonType = buttonType;
        }

        public void setButtonValue(int buttonValue) {
            this.buttonValue = buttonValue;
        }

        public long segmentId; // 分段ID

        public long length; // 分段长度

        public String startName; // 起点名

        public String endName; // 终点名
    }
}
