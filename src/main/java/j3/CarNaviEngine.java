/*
 * Declares what a car navigation engine offers: route lists and segments, map-matching input,
 * voice playback, day/night and map modes, traffic data, and guidance queries keyed by route id.
 * It holds only method signatures, so behaviour lives in implementations. In this package,
 * BestViewParamBuilder calls computeVision and getNextIntersection and treats a null from either
 * as absent data.
 */
package j3;

import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;

import routedata.RouteData;
import traffic.RemainTrafficInfo;
import ca.NavigationService;
import app.guide.Route;
import guide2.RouteInfo2;

import java.util.List;

public interface CarNaviEngine {

    void clearCache();

    /**
     * Routes come in as NaviJsonData items, but getRouteList returns NavigationPlanDescriptor
     * objects, so setting and getting do not use the same type.
     */
    void setRouteList(List<com.didi.navi.outer.json.NaviJsonData.Item> items);

    List<NavigationPlanDescriptor> getRouteList();

    boolean setDayNight(boolean dayNight);

    boolean isSoundEnable();

    void setSoundEnable(boolean enable);

    int getPointCount(long routeId);

    void setDynamicRouteState(boolean enable);

    List<RouteData.RouteSegment> getRouteSegments(long routeId);

    void reset();

    /**
     * failedReason is an int array, so an implementation can write values into it that the caller
     * reads after the call.
     */
    void updateMatchInfo(int prePtnIdx, double shapeOffset, LatLng matchPos, int nextPtnIdx, double diffTolerance, LatLng tolPos, int[] failedReason);

    void updateRouteMatch(LatLng prePtn, LatLng closePtn, int linkIndex, double increase, int[] failedReason);

    void sendActionToNG(int actionId);

    /**
     * BestViewParamBuilder reads segmentLeftDistance from this result and writes 0 when the result
     * is null.
     */
    RouteData.GuideIntersection getNextIntersection();

    /**
     * Argument order follows the parameter names. BestViewParamBuilder passes map corners 0 to 3
     * in this order and returns "{}" when the result is null.
     */
    RouteData.VisionResult computeVision(LatLng screenLeftUp, LatLng screenLeftDown, LatLng screenRightDown, LatLng screenRightUp);

    RouteData.CarPosition getCurrentPosition();

    void setRecomError(boolean recomError);

    void setVisionMode(int routeId);

    List<LatLng> getRoutePoints();

    void setVoiceAssistantState(int state);

    RemainTrafficInfo getRemainTrafficInfo(int routeIndex);

    void setTrafficDialogState(long routeId, boolean isExpand);

    RouteInfo2 getMatchedRouteInfo();

    void setSimTickCountCallBack(boolean isSet);

    String getRouteLabel(long routeId);

    void setRouteFlags(long routeId, boolean flag, boolean isCustom);

    int getRouteStep(long routeId);

    void setTrafficEventPoints(long routeId, List<TrafficEventRoutePoint> trafficEventPoints);

    void simTickCountIncrease();

    RGGPSPoint_t getGpsPoint(long routeId);

    void navPushData(int fromId, String data);

    /**
     * Takes caller-owned int arrays along with the route id, so results can come back through them
     * as well as through the int return value.
     */
    int getMatchedPoints(long routeId, int mins, int[] baseRoutePoints, int[] length);

    String getNaviTag();

    void setRouteWithIndex(Route routeRet, int routeStep);

    boolean isArrived();

    NavigationService.EventIconInfo getEventInfo(long pathId);

    int getVoiceCode(int offset);

    void playTemporaryVoice(RGTemporaryVoice_t voice);

    int getVoiceDuration(int voiceCode);

    boolean playMannalVoice();

    void setMp3PkgDirName(String directory);

    void setNGVoicePlayMode(int mode);

    RouteData.CarPosition getDriveInfo();

    boolean hasRoute(long routeId);

    long getNextRouteId(long routeId);

    long getCurrentRouteId();

    void setMapMode(int mode);

    long getNaviTime();

    /**
     * The int return type means implementations report only whole distance units.
     */
    int calcDistance(LatLng start, LatLng end);

    void setRerouteMode(int mode);

    int getRouteLength(long segId);

    int getRouteCount();

    String getStatusText();

    com.didi.hawiinav.core.enlarge.EnlargeManager.EnlargeInfo getEnlargeInfo(String straightInfo, boolean isRedLight);

    String getStreetName(long routeId);

    List<RouteData.RouteStep> getSteps(long naviId);

    String getVoiceText();

    void pushSensorData(byte[] buffer, int state, int hasGyro, int start1);

    int getRouteSectionIndex(long routeId, int offset);

    boolean isPointOnRoute(long routeId, int pointIndex);

    int getRouteIndex(long routeId);

    long getCurrentMainId();

    void setNightMode(boolean night);

    int getRouteStatus(long routeId);

    /**
     * RouteApi builds NavigationPlanDescriptor objects by wrapping a parsed Route, the same type
     * this method returns.
     */
    NavigationPlanDescriptor getRoute(long routeId);

    String getRoadLabel(long routeId);

    void setTemporaryVoiceType(RGTemporaryVoiceTypeEnum type);

    void setBroadcastLevel(int style);

    void fillRouteData(long routeId, int[] startOffset);

    void closeCurrentMJO();

    void setRouteTags(long routeId, List<RouteTagKey> routeTags);

    String getRouteDesc(long routeId);

    String getNGVoiceContent(int voiceCode);

    String getRoadName(long routeId);

    float getTurnDistancePercent();

    RouteData.RouteLink getSegment(long id);

    /**
     * Returns boxed Long ids in a list, unlike the primitive long ids that the per-route methods
     * above take.
     */
    List<Long> getAllRouteIds();
}
