/*
 * Holds one planned route: its fixed time and distance, shape points, pass points, traffic events,
 * toll, light and display data, and the native route handle. Pass-point progress lives in a
 * RouteTracker built in the constructor around this route. addPassPoint and addPassPoints register
 * one segment timing per pass point, and advancePassPoint and checkArrival move the current
 * segment forward. setFromPoi calls tracker.reset() and clearPassPoints clears the segments.
 * Equality rests on type, time, distance, distance text, both end POIs and every shape point, and
 * finalization releases the native handle unless a global flag is set.
 */
package app.guide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.fiftynineliqdg_2;
import com.didi.hawiinav.common.utils.fiftynineiwnxg_2;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.outer.navigation.DriverDistanceInfo;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import app.persist.Persistable;
import app.route.RouteHandle;
import app.traffic.TrafficEvent;
import traffic.ToastContent;
import traffic.ToastInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class Route implements Persistable {

    /**
     * Return codes of advancePassPoint; STATUS_INVALID means every pass point was already passed.
     */
    public static final int  STATUS_INVALID = 0;
    /** 终点到达 */
    public static final int  STATUS_DESTINATION_ARRIVED = 1;
    /** 经过点到达 */
    public static final int  STATUS_PASSPOINT_ARRIVED = 2;

    public static final int ROUTE_TYPE_CAR = 1;
    /** 步行路线 */
    public static final int ROUTE_TYPE_WALK = 2;
    /** 轻度拥堵 */
    public static final int TRAFFIC_LIGHT = 0;
    /** 中度拥堵 */
    public static final int TRAFFIC_HEAVY = 1;
    /** 严重拥堵 */
    public static final int TRAFFIC_BLOCK = 2;
    /** 无路况 */
    public static final int TRAFFIC_NONE = 3;
    /** 阻断拥堵 */
    public static final int TRAFFIC_DARK_RED = 4;

    public static final String TRAFFIC_PLACE_HOLDER = "future_traffic_tag_expect_time";


    /** 计算路线耗费的时间 */
    public final int time;

    /** 计算路线耗费的距离 */
    public final int distance;

    /**
     * Compared in equals; starts empty rather than null.
     */
    public String distanceInfo = "";

    public final int dataVersion = 101;

    public String routeId; // 车辆路线id
    public String routeName; // 车辆路线名
    public String routeLabel; // 车辆路线label
    public int    routeIndex; // 车辆路线序号

    public ArrayList<Long> tollPrices = new ArrayList<>();
    public List<LatLng>    tollList   = new ArrayList<>();

    public int type = Route.ROUTE_TYPE_CAR;

    public List<RoutePoint>         passPoints = new ArrayList<>();
    public List<LatLng>             lights      = new ArrayList<>();
    public boolean                  isCharge; // 是否收费路段
    public int                      lightCnt    = 0;
    public List<RouteSectionWithName> roadnames = new ArrayList<>();
    /**
     * Kept in a HashSet, so sections that are equal by their own equals are stored once and no
     * order is kept.
     */
    public Collection<RouteSectionWithName> fishboneRoadnames = new HashSet<>();

    /**
     * Shape points. The list object is final, and equals compares it entry by entry, so two routes
     * with the same points in a different order are unequal.
     */
    public final ArrayList<LatLng> points         = new ArrayList<LatLng>();
    public ArrayList<TrafficEvent> traffics        = new ArrayList<>();
    public ArrayList<Integer>    trafficIndexList = new ArrayList<>();


    // local route
    public boolean                 isLocal           = false;
    /**
     * Read by getNativeRoute and getEngine, and released and cleared in finalize.
     */
    public RouteHandle             routeHandle;
    public int strategy = 0;           // 算路策略

    @Nullable
    public ArrayList<ReasonForUnreasonableRouteIconParam> reasonInfos;
    @Nullable
    public ArrayList<ClickBlockBubbleParam> blockInfos;

    public boolean         isShowLight       = false;
    /**
     * Stays -1 until setLightIndex changes it.
     */
    public int             lightIndex        = -1;

    public int             hideIndex   = -1;

    /** 终点 */
    public LatLng destinationPoint = null;
    public int    circleFillCorlor = 0;
    public int    circleStrokeColor= 0;

    public int  trafficOverview = -1;
    public boolean bTrafficRoute = false;

    /**
     * 未来路况相关
     */
    public String      futureTrafficTag;
    public String      futureTrafficTagETA;
    public LatLng      futureTrafficPos;
    public String      futureTrafficToast;
    @Nullable
    public ToastContent pageGuidePicInfo;


    // 收费站图标位置
    public LatLng tollPos;
    // 收费站图标价格
    public String tollChargePrice;
    public String guidanceText = "";
    /**
     * Whole percent stored by setPercent; -1 until it is called.
     */
    public int    percent      = -1;

    // indoor center pos
    public LatLng innerRoutePos;
    public String innerRouteValue;
    public int ngPackStrategy;     // 离线策略
    public byte[] extendData;
    public String args;
    public byte[] rgdata;
    public byte[] oradata;

    // toast 信息
    public ArrayList<ToastInfo> toastInfoList;

    @Nullable
    public DriverYawReason driverYawReason;

    public int hitRestrictType = 0;

    // 算路返回值
    public int ret_code = 0;

    @NonNull
    public final RouteTracker tracker;
    public ArrayList<ToastInfo> toastList;

    public List<RouteIntersectionInfo> routeIntersectionInfo = new ArrayList<>();
    // 透传字段
    public byte[] event;
    public Object userData;   // user data

    public String routeTag;// 透传字段

    public PreRouteInfo dynamicInfo; // 透传预展字段
    public long dynamicETA;

    public int                      etaTimeSecond;
    public DriverDistanceInfo driverDistanceInfo = new DriverDistanceInfo();
    public long routeParseTime;

    /**
     * Only time and distance come from arguments; the tracker is created last, after both final
     * fields hold their values.
     */
    public Route(final int time, final int distance) {
        this.time     = time;
        this.distance = distance;
        this.tracker = new RouteTracker(this);
    }

    public void setPercent(double per) {
        // The cast truncates toward zero: 0.456 gives 45, and 1.0 gives 100.
        percent = (int) (per * 100);
    }

    @Override
    public boolean equals(Object object) {
        // A null or non-Route argument falls to Object.equals, which is false here because it
        // cannot be this same object.
        if (object == null || !(object instanceof Route)) {
            return super.equals(object);
        } else {
            Route another = (Route) object;
            boolean isEquals = true;
            // Scalar fields and both end POIs are compared through
            // fiftynineliqdg_2.fiftynineiwnxg; pass points, traffic and the route id play no part.
            isEquals =
                    another.type == type && another.distance == distance &&
                            fiftynineliqdg_2.fiftynineiwnxg(another.distanceInfo, distanceInfo) &&
                            fiftynineliqdg_2.fiftynineiwnxg(another.toPoi, toPoi) &&
                            fiftynineliqdg_2.fiftynineiwnxg(another.fromPoi, fromPoi) &&
                            another.time == time;

            // Points are walked only if everything above matched and both lists have the same
            // size; otherwise the routes are unequal at once.
            if (isEquals && another.points.size() == points.size()) {
                for (int i = 0; i < another.points.size(); i++) {
                    if (!fiftynineliqdg_2.fiftynineiwnxg(another.points.get(i), points.get(i))) {
                        isEquals = false;
                        break;
                    }
                }
            } else {
                isEquals = false;
            }
            return isEquals;
        }
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }

    @Deprecated
    public ArrayList<LatLng>  getTrafficStartPoints() {
        // A new list holding each traffic event's startPoint, in the order of traffics.
        ArrayList<LatLng> ret = new ArrayList<>();
        for (TrafficEvent traffic :
                this.traffics) {
            ret.add(traffic.startPoint);
        }
        return ret;
    }

    public void setToPoi(PoiInfo toPoi) {
        this.toPoi = toPoi;
    }

    public void addPassPoint(RoutePoint passPoint, int time, int distance) {
        // A null pass point is ignored. Otherwise the timing is keyed by pointIndex, and its time
        // is multiplied by 60, so 5 is stored as 300.
        if (passPoint == null) {
            return;
        }
        this.passPoints.add(passPoint);

        tracker.segments.put(passPoint.pointIndex, new RouteTracker.SegmentTiming(passPoint.pointIndex, time * 60, distance));
    }

    public int getLightIndex() {
        return lightIndex;
    }

    public void addPassPoints(Collection<RoutePoint> passPoints1) {
        // A null collection is ignored. Unlike addPassPoint, every timing here takes this route's
        // own time and distance; null entries still go into passPoints but get no timing.
        if (passPoints1 == null) {
            return;
        }
        passPoints.addAll(passPoints1);
        for (RoutePoint p : passPoints1) {
            if (p != null) {
                tracker.segments.put(p.pointIndex, new RouteTracker.SegmentTiming(p.pointIndex, time * 60, distance));
            }
        }
    }

    public void setGuidanceText(String guidanceText) {
        this.guidanceText = guidanceText;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public PoiInfo getEndNode() {
        return toPoi;
    }

    public int getPassPointCount() {
        return passPoints.size();
    }

    @Override
    public void writeTo(DataOutputStream dos) throws Exception {
    }

    public void setRouteLabel(String routeLabel){
        this.routeLabel = routeLabel;
    }

    public void setPassPointIndex(int index) {
        tracker.updateSegments(index);
    }

    public void readData(DataInputStream dis, boolean isPassenger) throws Exception {
    }

    @Override
    public void readFrom(DataInputStream dis) throws Exception {
    }

    public boolean checkArrival(int passPointIndex, int second, int distance) {
        // Only a pass point beyond the current segment can count, and && skips
        // tracker.updateSegment otherwise. With current segment 1, index 1 returns false at once
        // and index 2 is decided by the tracker.
        return passPointIndex > getCurrentSegment()
                && tracker.updateSegment(passPointIndex, second, distance);
    }

    public String getGuidanceText() {
        return guidanceText;
    }

    public int getPercent() {
        return percent;
    }


    public void setStrategy(int strategy){
        this.strategy = strategy;
    }

    public boolean isNearPassPoint(int index, int leftTime){

        return tracker.isNearSegment(index, leftTime);
    }

    public int getStrategy(){
        return this.strategy;
    }

    /**
     * 设置起点
     */
    public void setFromPoi(PoiInfo fromPoi) {
        // A new start always goes through tracker.reset(); assigning fromPoi directly skips that
        // call.
        this.fromPoi = fromPoi;
        tracker.reset();
    }

    @NonNull
    public List<RoutePoint> getPassPoints() {
        return passPoints;
    }

    /**
     * 获取起点
     */
    public PoiInfo getStartNode() {
        return fromPoi;
    }

    /**
     * 获取路线ID
     */
    public String getRouteId() {
        return routeId;
    }

    /** The route's id as the text a route select board marks it with. */
    public String getRouteIdString() {
        return routeId;
    }

    public void setRouteId(String id){
        this.routeId = id;
    }

    public String getRouteLabel(){
        return routeLabel;
    }

    public void setRouteHandle(RouteHandle handle) {
        routeHandle = handle;
    }

    public RoutePoint getPassPoint(int index) {
        // Any index outside the list, such as -1, gives null rather than an exception.
        return (index < 0 || index >= passPoints.size()) ? null : passPoints.get(index);
    }

    public LineStatus getLineStatus() {
        // Null, not an empty status, when there is no traffic. Otherwise it holds one item per
        // traffic event in list order, built from the event's coordinate range, shape offset
        // ratios and status.
        if (this.traffics == null || this.traffics.isEmpty()) {
            return null;
        }
        LineStatus lineStatus = new LineStatus();
        for (TrafficEvent event :
                this.traffics) {
            lineStatus.items
                    .add(new LineStatus.Item(event.coorStart, event.coorEnd, event.beginShapeOffRatio, event.endShapeOffRatio,
                            event.status));
        }
        return lineStatus;
    }

    @Nullable
    public String getToastInfo(int kind) {
        // Searches toastList, not toastInfoList. The first entry whose kind matches wins, and a
        // null or empty list or no match gives null.
        ArrayList<ToastInfo> toastList = this.toastList;
        if (toastList != null && toastList.size() > 0) {
            for (ToastInfo toast : this.toastList) {
                if (toast.kind == kind) {
                    return toast.info;
                }
            }
        }
        return null;
    }

    public int getCurrentSegment() {
        // getCurrentCoorIndex, getPassedPointIndex, checkArrival and advancePassPoint all read
        // this one tracker counter.
        return tracker.currentSegment;
    }

    /**
     * Returns -1 when no segment is current or all pass points are passed. Otherwise it reads the
     * coordinate index of the current pass point.
     */
    public int getCurrentCoorIndex(){
        // With three pass points, segment 3 means all are passed, so the coordinate lookup is
        // skipped.
        if (getCurrentSegment() == -1 || getCurrentSegment() >= passPoints.size()){
            return -1;
        } else {
            return passPoints.get(getCurrentSegment()).coorIndex;
        }
    }

    public  void clearPassPoints() {
        // Clears the list and the tracker's segments together so the two stay in step.
        passPoints.clear();
        tracker.clearSegments();
    }

    public RouteHandle getNativeRoute() {
        return routeHandle;
    }

    /**
     * Moves the tracker's current segment on by one. With three pass points, segment 0 becomes 1
     * and reports a pass point. Segment 2 becomes 3, equal to the size, and reports the
     * destination. At 3 or more nothing moves, a log line is written and STATUS_INVALID is
     * returned. With no pass points and segment -1, the destination branch fires at once.
     */
    public int advancePassPoint() {
        if (tracker.currentSegment + 1 < passPoints.size()) {
            // 还有后续经过点
            tracker.currentSegment++;
            tracker.updateSegment(tracker.currentSegment, Integer.MIN_VALUE, Integer.MIN_VALUE);
            return STATUS_PASSPOINT_ARRIVED;
        } else if (tracker.currentSegment + 1 == passPoints.size()) {
            // 最终经过点，通过终点前的经过点方式到达终点
            tracker.currentSegment++;
            tracker.isNearSegment(Integer.MIN_VALUE, Integer.MIN_VALUE);
            return STATUS_DESTINATION_ARRIVED;
        } else {
            // 已越过所有经过点
            HWLog.fiftynineliqdg(1, "Route", "can't set passpoint because "
                    + tracker.currentSegment + ", while passpoint.size=" + passPoints.size());
            return STATUS_INVALID;
        }
    }

    /**
     * 终点
     */
    public PoiInfo toPoi;
    /**
     * 起点
     */
    public PoiInfo fromPoi;

    /**
     * 获取车辆路线名
     */
    public String getRouteName() {
        return routeName;
    }



    public void setLightIndex(int lightIndex) {
        this.lightIndex = lightIndex;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing Route.
     */
    public class PreRouteInfo{
        public String pre_routeid;   //路线id
        public int route_type;
        public int valid_distance;  //有效距离
        public int valid_time;  //有效期
    }

    @NonNull
    public RouteTracker getTrafficLights() {
        return tracker;
    }

    /** 规避的事件id，算路结果带回 */
    public String avoidEventId;

    /**
     * The engine that planned this route is the one behind its native handle; a route without a
     * handle (a server route) has none.
     */
    public Object getEngine() {
        return routeHandle == null ? null : routeHandle.getEngine();
    }

    /** The positions of the pass points, in order; a pass point without a position is left out. */
    public ArrayList<LatLng> getExtraPoints() {
        ArrayList<LatLng> result = new ArrayList<>();
        for (RoutePoint p : passPoints) {
            if (p != null && p.poiLatlng != null) {
                result.add(p.poiLatlng);
            }
        }
        return result;
    }

    /** The road a route is named after. */
    public String getKeyRoadName() {
        return routeName;
    }

    /** The last pass point passed, -1 before the first. */
    public int getPassedPointIndex() {
        return getCurrentSegment();
    }

    public int getRouteType() {
        return type;
    }

    public int getSegmentCount() {
        // Counts tracker timings, which addPassPoint and addPassPoints fill and setPassPoints
        // leaves alone.
        return tracker.segments.size();
    }

    public String getAvoidEventId() {
        return avoidEventId;
    }

    public void setPassPoints(List<RoutePoint> passPoints) {
        // Replaces the list object without touching tracker segments. The caller's list becomes
        // this route's list, so later changes to it show here.
        this.passPoints = passPoints;
    }

    @Override
    public String toString() {
        // Prints only the future traffic fields.
        return "Route{" +
                "futureTrafficTag='" + futureTrafficTag + '\'' +
                ", futureTrafficPos=" + futureTrafficPos +
                ", futureTrafficTagETA='" + futureTrafficTagETA + '\'' +
                ", futureTrafficToast='" + futureTrafficToast + '\'' +
                '}';
    }

    @Override
    public void finalize() throws Throwable {
        // The native handle is released here unless fiftynineiwnxg_2.isChangeRouteParseGc is set;
        // clearing the field afterwards leaves the route holding no released handle.
        if (!fiftynineiwnxg_2.isChangeRouteParseGc) {
            if (routeHandle != null) {
                routeHandle.release();
                routeHandle = null;
            }
        }
        // Runs in both branches, so Object's finalization still happens.
        super.finalize();
    }
}
