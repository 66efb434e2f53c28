/*
 * Adapts a guidance Route to the RoutePlan interface, so callers read distance, time, positions,
 * way points, traffic and toast data through one object. Most getters return null, 0, -1 or an
 * empty string when the route is null, and otherwise forward the matching route field or method.
 * Way points and route points come from an attached RouteGeometry instead of the route, but only
 * once setRouteGeometry has supplied one and a static id string in FileBitmapReader is non-empty.
 * A free-form extras map, a description string and a RouteStrategy travel alongside the route. The
 * nested classes wrap a native route address and a segment timing.
 */
package j3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtils;
import com.didi.hawiinav.core.engine.car.CarRouteEngine;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import app.guide.Route;
import app.guide.RoutePoint;
import app.guide.RouteTracker;
import app.traffic.TrafficEvent;
import ca.RouteGeometry;
import app.navigation.model.FileBitmapReader;
import navigation.RouteModel;
import navigation.RoutePlan;
import traffic.ToastContent;
import traffic.ToastInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationPlanDescriptor implements RoutePlan {

    /**
     * Fixed at construction and may be null; the getters that check it fall back to a default
     * value instead of throwing.
     */
    public final Route route;
    /**
     * Caller-owned key/value slots, read by getExtra and written by putExtra; putting a repeated
     * key replaces the earlier value.
     */
    public Map<String, Object> extras = new HashMap<>();
    /**
     * Returned by getRouteDesc and set by setRouteDesc; it is never filled from the route.
     */
    public String extraInfo;

    public void setRouteStrategy(RouteStrategy strategy) {
        this.routeStrategy = strategy;
    }

    public RouteStrategy routeStrategy;

    /**
     * Alternate geometry source. When it is non-null and the FileBitmapReader id is non-empty,
     * getWayPoints and getRoutePoints read from it instead of from route.
     */
    public RouteGeometry routeProxy = null;

    public NavigationPlanDescriptor(Route route) {
        this.route = route;
    }

    @Override
    public void setRouteGeometry(RouteGeometry proxy) {
        // The logged flag is true when null is passed, that is, when the proxy is being cleared.
        HWLog.i("hw", "NavigationPlanDescriptor setRouteProxy proxy:" + (proxy == null));
        this.routeProxy = proxy;
    }

    @Override
    public String getRouteName() {
        return route == null ? null : (route.getRouteName());
    }

    @Override
    public String getRouteId() {
        return route == null ? null : (route.getRouteId());
    }

    @Override
    public long getDistance() {
        if (route == null) {
            HWLog.i("navsdk", "getDistance route==null");
            return 0;
        }else {
            HWLog.i("navsdk", "getDistance:" + route.distance);
            return route.distance;
        }

    }

    @Override
    public int getTime() {
        if (route == null) {
            HWLog.i("navsdk", "getTime route==null");
            return 0;
        }else {
            // Routes from a car engine have their time field multiplied by 60, so a stored 12 is
            // reported as 720; routes from other engines report the field unchanged.
            if(route.getEngine() != null
                    && route.getEngine() instanceof CarRouteEngine){
                HWLog.i("navsdk", "getTime:" + route.time * 60);
                return route.time * 60;
            }else {
                HWLog.i("navsdk", "getTime:" + route.time);
                return route.time;
            }
        }
    }

    @Override
    public LatLng getStartPos() {
        return route == null || route.getStartNode() == null ? null : new LatLng(route.getStartNode().point);
    }

    /**
     * Reads the route's inner destination position, not the end node that getEndPos uses; a
     * position near (0,0) is rejected as unset and yields null.
     */
    @Override
    public LatLng getDestinationPos() {
        if (route == null || route.innerRoutePos == null) {
            return null;
        }
        if (isValidPos(route.innerRoutePos)) {
            return new LatLng(route.innerRoutePos);
        } else {
            HWLog.i("getInnerRoutePos", "innerRoutePos latlng is (0,0)");
        }
        return null;
    }

    /**
     * A point counts as invalid only when both latitude and longitude lie within 0.001 of zero.
     * For example, (0.0005, -0.0002) is rejected, while (0.0005, 0.002) passes because its
     * longitude falls outside that band.
     */
    public final boolean isValidPos(LatLng latlng) {
        return !(Math.abs(latlng.latitude - 0) < 0.001 && Math.abs(latlng.longitude - 0) < 0.001);
    }

    @Override
    public int getHitRestrictType() {
        return route == null ? 0 : route.hitRestrictType;
    }


    @Override
    public boolean isNavigating() {
        return false;
    }

    @Override
    public List<NavigationNodeDescriptor> getWayPoints() {
        // The proxy is used only when both conditions hold; otherwise the pass points are rebuilt
        // from the route itself.
        if (routeProxy != null && !StringUtils.isEmpty(FileBitmapReader.DidiTraverId)) {
            HWLog.i("hw", "NavigationPlanDescriptor getWayPoints proxy");
            return routeProxy.getWayPoints();
        } else if (route == null) {
            return null;
        } else {
            int navPlanNum = route.getPassPointCount();
            // No pass points, or no geometry to index into, yields null rather than an empty list.
            if (navPlanNum <= 0) {
                return null;
            } else {
                ArrayList<LatLng> points = route.points;
                if (points == null) {
                    return null;
                } else if (points.size() == 0) {
                    return null;
                } else {
                    List<NavigationNodeDescriptor> result = new ArrayList<>();
                    for (int i = 0; i < navPlanNum; i++) {
                        RoutePoint passPlace_in = route.getPassPoint(i);
                        // A pass point is kept only if its coordinate index falls inside points
                        // and its point index is not negative. Rejected points are logged and
                        // skipped, so the result may be shorter than navPlanNum, or even empty.
                        if (null != passPlace_in && passPlace_in.pointIndex >= 0 && passPlace_in.coorIndex < points.size() && passPlace_in.coorIndex >= 0) {
                            NavigationNodeDescriptor passPlace_out = new NavigationNodeDescriptor();
                            passPlace_out.coorIndex = passPlace_in.coorIndex;
                            // The target is the route geometry vertex at the pass point's
                            // coordinate index, while the POI position is copied separately below.
                            passPlace_out.targetPoint = new LatLng(points.get(passPlace_in.coorIndex));
                            // Records the loop position, not the position in result, so skipped
                            // entries leave gaps in the numbering.
                            passPlace_out.passPointIndex = i;

                            // Every pass point at or before the route's passed index is marked as
                            // reached. With a passed index of 0 and three pass points, only the
                            // first is marked.
                            if (i <= route.getPassedPointIndex()) {
                                passPlace_out.hasArrived = true;
                            }
                            passPlace_out.poiLatLng = passPlace_in.poiLatlng;
                            passPlace_out.poiName = passPlace_in.name;
                            passPlace_out.poiUID = passPlace_in.uid;
                            passPlace_out.address = passPlace_in.addr;
                            result.add(passPlace_out);
                        } else if (null == passPlace_in) {
                            HWLog.i("navpass", "navpass null");
                        } else {
                            HWLog.i("navpass", "passplace in=" + passPlace_in.pointIndex + ",coor=" + passPlace_in.coorIndex);
                        }
                    }
                    return result;
                }
            }
        }
    }

    @Override
    public String getRouteLabel() {
        return route == null ? null : route.distanceInfo;
    }

    @Override
    public int getStatusCode() {
        return 0;
    }

    @Override
    public int getIntersectionCount() {
        return route == null ? 0 : route.etaTimeSecond;
    }

    @Override
    public int getSectionValue(int navnpc_section) {
        throw new RuntimeException();
    }

    @Override
    public int getRouteIndex() {
        throw new RuntimeException();
    }

    @Override
    public int getPassedPointIndex() {
        // Returning -1 leaves every way point unmarked in getWayPoints, because no loop index is
        // at or below it.
        return route == null ? -1 : route.getPassedPointIndex();
    }

    @Override
    public boolean isCharge() {
        return route == null ? false : route.isCharge;
    }

    @Override
    public ArrayList<Integer> getNodeIndexes() {
        return route.trafficIndexList;
    }

    public Object getExtra(@NonNull String key) {
        return extras.get(key);
    }

    public void putExtra(@NonNull String key, @NonNull Object value) {
        extras.put(key, value);
    }

    @Override
    public RouteModel.RoadInfo getCurrentSegment() {
        // Wraps the route's current traffic light timing; the wrapper tolerates a null timing by
        // reporting -1 values.
        return route == null ? null : new TrafficLightWrapper(route.getTrafficLights().getCurrent());
    }

    @Override
    public int getLightCount() {
        return route == null ? 0 : route.lightCnt;
    }

    @Override
    public RouteModel.RoadInfo getTrafficLight(int index) {
        // The index is passed straight to the route's traffic light list, with no range check
        // here.
        return route == null ? null : new TrafficLightWrapper(route.getTrafficLights().get(index));
    }

    @Override
    public ArrayList<LatLng> getExtraPoints() {
        return route == null ? null : route.getExtraPoints();
    }

    @Override
    public boolean isLocalRoute() {
        return false;
    }

    @Override
    public String getRouteDesc() {
        return extraInfo;
    }

    public void setRouteDesc(String desc) {
        this.extraInfo = desc;
    }

    @Override
    public String getRouteTag() {
        return route == null ? null : route.routeTag;
    }

    @Override
    public ArrayList<ToastInfo> getToastInfoList() {
        return route == null ? null : route.toastInfoList;
    }

    @Override
    @Nullable
    public FutureTrafficDescriptor getFutureTrafficDescriptor() {
        if (route == null) {
            return null;
        }
        // All three future-traffic fields must be present; if any is empty or missing, no
        // descriptor is returned.
        if (TextUtils.isEmpty(route.futureTrafficToast) || TextUtils.isEmpty(route.futureTrafficTag) || route.futureTrafficPos == null) {
            HWLog.i("hw", "NavigationPlanDescriptor trafficTag failed:" + route.futureTrafficToast + " tag:" + route.futureTrafficTag +  " pos:" + (route.futureTrafficPos == null));
            return null;
        }
        FutureTrafficDescriptor trafficTag = new FutureTrafficDescriptor();
        trafficTag.toastInfo = route.futureTrafficToast;
        // Only the tag values "0" and "1" get the expected-time placeholder filled in; any other
        // tag keeps the toast text exactly as given.
        if (("0".equals(route.futureTrafficTag) || "1".equals(route.futureTrafficTag))
                && route.futureTrafficToast.contains("<future_traffic_tag_expect_time>")) {
            // The ETA is a number of seconds added to the current time and formatted as HH:mm in
            // the default time zone. At 14:50, an ETA of "900" gives 15:05. A missing or
            // non-numeric ETA parses to 0, which yields the current time.
            int eta = parseIntOrDefault(route.futureTrafficTagETA, 0);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, eta);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String timeStr = simpleDateFormat.format(calendar.getTime());
            trafficTag.toastInfo = trafficTag.toastInfo.replace("<future_traffic_tag_expect_time>", timeStr);
        }
        trafficTag.tagPosition = route.futureTrafficPos;
        trafficTag.tagValue = route.futureTrafficTag;
        HWLog.i("hw", "trafficTag " + trafficTag.toString());
        return trafficTag;
    }

    /**
     * Integer.valueOf throws NumberFormatException for null or non-numeric text, and the catch
     * turns each such failure into defVal. For example, "42" gives 42, while "4.2" gives defVal.
     */
    public final int parseIntOrDefault(String text, int defVal) {
        try {
            return Integer.valueOf(text);
        } catch (Exception e) {
            return defVal;
        }
    }

    @Override
    public List<RouteSectionWithName> getRouteSections() {
        return route == null ? null : route.roadnames;
    }

    public int getSegmentCount() {
        return route == null ? -1 : route.getSegmentCount();
    }

    /**
     * Unlike getDistance, which reports 0, a null route reports -1 here.
     */
    public long getRouteDistance() {
        if (route == null) {
            return -1;
        } else {
            return getDistance();
        }
    }

    @Override
    public List<LatLng> getRoutePoints() {
        if (routeProxy != null && !StringUtils.isEmpty(FileBitmapReader.DidiTraverId)) {
            HWLog.i("hw", "NavigationPlanDescriptor getRoutePoints proxy");
            return routeProxy.getRoutePoints();
        } else if (route == null) {
            return null;
        } else {
            ArrayList<LatLng> points = route.points;
            if (points == null) {
                return null;
            } else {
                int size = points.size();
                if (size == 0) {
                    return null;
                } else {
                    // Builds a new list holding a new LatLng made from each non-null point. Null
                    // entries are dropped, so the list can be shorter than the route's own points.
                    List<LatLng> clone = new ArrayList<>(size);
                    for (int i = 0; i < size; ++i) {
                        LatLng pointAt = points.get(i);
                        if (pointAt != null) {
                            clone.add(new LatLng(pointAt));
                        }
                    }
                    return clone;
                }
            }
        }
    }

    @Override
    public long getRoutePointer() {
        return RoutePointer.getPointer(new RoutePointer(route.getNativeRoute().getRoutePtr()));
    }

    @Override
    @Nullable
    public ToastContent getPageGuidePicInfo() {
        return route == null ? null : route.pageGuidePicInfo;
    }

    @Override
    public String getInnerRouteValue() {
        if (route == null) {
            return null;
        } else if (route.innerRouteValue != null) {
            return route.innerRouteValue;
        } else {
            return null;
        }
    }

    /**
     * Returns an empty string, not null, when there is no route.
     */
    public String getKeyRoadName() {
        if (route == null) {
            HWLog.i("navsdk", "keyRoadName route==null");
            return "";
        }
        return route.getKeyRoadName();
    }

    @Override
    public long getDynamicEta() {
        return route == null ? 0 : route.dynamicETA;
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    @Override
    public LatLng getEndPos() {
        // Built from the route's end node, unlike getDestinationPos, which reads the inner
        // destination position.
        return route == null || route.getEndNode() == null ? null : new LatLng(route.getEndNode().point);
    }

    @Override
    public LatLng getTollPos() {
        if (route == null) {
            return null;
        }
        if (route.tollPos != null) {
            return new LatLng(route.tollPos);
        }
        return null;
    }

    @Override
    public LineStatus getLineStatus() {
        return route.getLineStatus();
    }

    @Override
    public boolean hasRouteProxy() {
        // Reports only whether a geometry was attached. getWayPoints and getRoutePoints use it
        // only when the FileBitmapReader id is also non-empty.
        return routeProxy != null;
    }

    @Override
    public int getRouteType() {
        return route == null ? 0 : route.getRouteType();
    }

    @Override
    public String getRouteHint() {
        return "";
    }

    @Override
    public String getVersion() {
        if (route == null) {
            return "0";
        } else {
            return route.tollChargePrice;
        }
    }

    @Override
    public byte[] getTrafficEvent() {
        return route == null ? null : route.event;
    }

    @Override
    public List<TrafficEvent> getTrafficStatus() {
        return route == null ? null : route.traffics;
    }

    @Override
    @Nullable
    public List<RouteIntersectionInfo> getRouteIntersectionInfos() {
        return route.routeIntersectionInfo;
    }

    @Override
    @Nullable
    public List<ClickBlockBubbleParam> getBlockInfos() {
        return route.blockInfos;
    }

    @Override
    public String getAvoidEventId() {
        return route == null ? null : route.getAvoidEventId();
    }

    @Override
    public byte[] getExtendData() {
        return route == null ? null : route.extendData;
    }

    @Override
    public List<String> getLabels() {
        throw new RuntimeException();
    }

    @Override
    public String getRouteRemark() {
        return null;
    }

    @Override
    public ArrayList<ToastInfo> getToastList() {
        return route == null ? null : route.toastList;
    }

    /**
     * Holds the native address read from a SWIG void pointer, so getRoutePointer can hand it out
     * as a plain long.
     */
    public static class RoutePointer extends SWIGTYPE_p_void {
        public final long pointer;

        public RoutePointer(SWIGTYPE_p_void result) {
            super();
            // Stores the address held by result as a long, read once at construction.
            this.pointer = SWIGTYPE_p_void.getCPtr(result);
        }

        public static long getPointer(RoutePointer pointer) {
            return pointer.pointer;
        }
    }

    /**
     * Adapts a segment timing to RoadInfo. A null timing reports not invalid, and -1 for distance,
     * time and initial time.
     */
    public static class TrafficLightWrapper implements RouteModel.RoadInfo {
        public RouteTracker.SegmentTiming wrappedLight;

        public TrafficLightWrapper(RouteTracker.SegmentTiming wrappedLight) {
            this.wrappedLight = wrappedLight;
        }

        @Override
        public boolean isInvalid() {
            return wrappedLight != null ? wrappedLight.isInvalid() : false;
        }

        @Override
        public int getDistance() {
            return wrappedLight != null ? wrappedLight.getDistance() : -1;
        }

        @Override
        public int getTime() {
            return wrappedLight != null ? wrappedLight.getTime() : -1;
        }

        @Override
        public int getInitialTime() {
            return wrappedLight != null ? wrappedLight.getInitialTime() : -1;
        }
    }
}
