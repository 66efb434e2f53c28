/*
 * Almost every member reads the plan; setRouteGeometry is the only one that takes data in.
 * Distance comes from getDistance as a long, time from getTime as an int, and getDynamicEta gives
 * a long. Traffic arrives both as raw bytes (getTrafficEvent, getExtendData) and as typed lists.
 */
package navigation;

import androidx.annotation.Nullable;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import app.traffic.TrafficEvent;
import ca.RouteGeometry;
import traffic.ToastContent;
import traffic.ToastInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A planned route as navigation reads it: its geometry, way points, traffic, toasts and progress.
 * j3's NavigationPlanDescriptor gives it over an app.guide.Route.
 */
public interface RoutePlan {
    void setRouteGeometry(RouteGeometry proxy);

    String getRouteName();

    String getRouteId();

    long getDistance();

    int getTime();

    LatLng getStartPos();

    LatLng getDestinationPos();

    int getHitRestrictType();

    boolean isNavigating();

    List<NavigationNodeDescriptor> getWayPoints();

    String getRouteLabel();

    int getStatusCode();

    int getIntersectionCount();

    int getSectionValue(int section);

    int getRouteIndex();

    int getPassedPointIndex();

    boolean isCharge();

    ArrayList<Integer> getNodeIndexes();

    /**
     * Returns a RouteModel.RoadInfo, the same type getTrafficLight gives, so a segment and a light
     * are read through the same distance, time and invalid flag.
     */
    RouteModel.RoadInfo getCurrentSegment();

    int getLightCount();

    RouteModel.RoadInfo getTrafficLight(int i);

    /**
     * Returns a mutable ArrayList, as getNodeIndexes and the two toast getters do; whether that
     * list is shared with the plan depends on the implementation.
     */
    ArrayList<LatLng> getExtraPoints();

    boolean isLocalRoute();

    String getRouteDesc();

    String getRouteTag();

    ArrayList<ToastInfo> getToastInfoList();

    /**
     * This is one of four methods marked Nullable, along with getPageGuidePicInfo,
     * getRouteIntersectionInfos and getBlockInfos; callers check for null before using the result.
     */
    @Nullable
    FutureTrafficDescriptor getFutureTrafficDescriptor();

    List<RouteSectionWithName> getRouteSections();

    List<LatLng> getRoutePoints();

    long getRoutePointer();

    @Nullable
    ToastContent getPageGuidePicInfo();

    String getInnerRouteValue();

    long getDynamicEta();

    LatLng getEndPos();

    LatLng getTollPos();

    LineStatus getLineStatus();

    boolean hasRouteProxy();

    int getRouteType();

    String getRouteHint();

    String getVersion();

    byte[] getTrafficEvent();

    List<TrafficEvent> getTrafficStatus();

    @Nullable
    List<RouteIntersectionInfo> getRouteIntersectionInfos();

    @Nullable
    List<ClickBlockBubbleParam> getBlockInfos();

    String getAvoidEventId();

    byte[] getExtendData();

    List<String> getLabels();

    String getRouteRemark();

    ArrayList<ToastInfo> getToastList();
}
