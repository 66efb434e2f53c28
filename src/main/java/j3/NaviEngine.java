/*
 * Declares the operations of a route guidance engine, with no fields, bodies or default methods.
 * It takes route responses, hints, raw GPS bytes and parsed locations, listeners, and voice and
 * display settings, and it answers queries about routes, many of them keyed by a long route id. A
 * route is referred to in three ways: as a Route object, as a NavigationPlanDescriptor handle, or
 * as an id. NavigationPlanDescriptor has no import, so it resolves from package j3. The interface
 * keeps no state, so any shared data and any required call order belong to its implementations.
 */
package j3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.hawiinav.core.enlarge.EnlargeManager;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.RouteHintResponse;
import com.didi.navi.outer.json.RouteResponse;

import nav.guidance.MatchResult;
import guide2.RouteInfo2;
import naviapi.DidiOrder;
import ca.GpsLocation;
import naviapi.NaviGuidance;
import ca.NavigationListener;
import naviapi.OverSpeedListener;
import naviapi.TrafficIconListener;
import ca.TtsListener;
import naviflag.NavigationFlag;
import app.guide.Route;
import routedata.RouteData;
import routeextra.RouteExtraInfo;
import task.NaviTask;
import traffic.RemainTrafficInfo;
import app.traffic.TrafficEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface NaviEngine {
    int findNearestIndex(int i, LatLng latLng);

    /**
     * Takes the same NavigationListener type as setNaviNotifier. The two are separate
     * registrations, and the implementation decides which events reach each one.
     */
    void setNaviListener(NavigationListener naviListener);

    Route getFirstRoute();

    void selectRoute(long routeId);

    void setNaviSound(boolean enabled);

    List<Long> getRouteIdList();

    void sendNaviEvent(int type, String data, int extra);

    void setNaviStatus(int status);

    /**
     * Passes the whole list of responses with no ids, whereas updateRouteItem passes a single
     * RouteResponse paired with a long id.
     */
    void setRouteList(List<RouteResponse> list);

    void updateRouteItem(RouteResponse singleRouteResponse, long hashRouteId);

    void setEventListener(EngineListener engineListener);

    HashMap<Long, RouteExtraInfo> getRouteExtraInfoMap();

    /**
     * Takes raw route bytes plus the id they belong to, and returns a String rather than a parsed
     * Route.
     */
    String decodeRouteData(byte[] data, long routeId);

    Route getSelectedRoute();

    void setPassPoints(int[] passPointArray);

    void SwitchToRoadType(int tollroad, int highway);

    RGGPSPoint_t getGpsPoint(long routeId);

    void arriveDestination();

    String getRouteKey(long routeId);

    void setDestinationName(String name);

    void closeCurrentMJO();

    List<RouteData.RouteSegment> getRouteSegments(long routeId);

    NavigationPlanDescriptor getRouteHandle(long routeId);

    int getRouteStatus(long routeId);

    void setRouteHints(List<RouteHintResponse.RouteHint> list);

    /**
     * Takes an int, not the long route id that most route queries here use.
     */
    int getRouteFlag(int i);

    /**
     * Per the annotations, callers must pass a non-null name and must handle a null result.
     */
    @Nullable
    EnlargeManager.EnlargeInfo getEnlargeInfo(@NonNull String name, boolean flag);

    void setCarEngine(CarEngine carEngine);

    List<RouteData.RouteStep> getRouteSteps(long routeId);

    int calcDistance(LatLng latLng, LatLng latLng2);

    void setVoiceVolume(int volume);

    void refreshRoute();

    RouteData.RouteSummary getRouteSummary();

    long getNaviStartTime();

    RouteData.NextIntersection getNextIntersection();

    void setTestMode(boolean enabled);

    boolean isRouteValid();

    boolean isNavigating();

    String getRouteDesc(long routeId);

    String getCurrentRoad();

    void setRouteSource(String routeSource);

    RouteData.RouteSummary getSelectedRouteSummary();

    RouteData.RouteStatus getRouteStatusInfo(long routeId);

    void setRouteExtra(int i, Object obj);

    long getRouteId();

    String getRouteName(long routeId);

    void setRouteLocked(boolean locked);

    void setVoiceEnabled(boolean enabled);

    void setNaviNotifier(NavigationListener naviNotifier);

    /**
     * The start and the destination each come as an int, a double and a LatLng, and the points
     * between them come as an int array rather than LatLng values. Only the destination's double
     * is named as an angle.
     */
    void setRouteEndpoints(int request, double start, LatLng startLatlng, int end, double destAngle,
                           LatLng destLatlng, int[] intermediatePoints);

    void reloadRoute();

    void updateRouteVisibility(long routeId, boolean visible, boolean animate);

    void setTrafficIconListener(TrafficIconListener trafficIconListener);

    RouteData.RouteOption planRoute(LatLng latLng, LatLng latLng1, LatLng latLng2, LatLng latLng3);

    String getRouteTag(long routeId);

    void setRouteAt(Route route, int index);

    /**
     * Looks up a position by long id, while getRouteIndexOf looks it up by Route object, so either
     * form of reference can be turned into an index.
     */
    int getRouteIndex(long routeId);

    int getRouteIndexOf(Route data);

    void setSimulating(boolean simulating);

    int getRouteProgress(long routeId, int type);

    boolean applyRoute(Route data, boolean isSelected, int index);

    void clearRoutes();

    void setPassedPointIndexToNg(int index);

    void setCurrentRoute(Route route);

    boolean isRouteReady(long routeId);

    void setRouteTags(long routeId, List<RouteTagKey> list);

    String getRouteTitle(long routeId);

    int getRouteCount();

    List<LatLng> getRoutePoints();

    /**
     * Takes a route id, unlike setTrafficPoints, which passes traffic points with no id.
     */
    void setTrafficEventPoints(long routeId, List<TrafficEventRoutePoint> pointList);

    void clearTrafficEvents();

    int getRouteTotalSteps(long routeId);

    void setRouteRequest(LatLng latlngs, LatLng destLatLng, int width, double height, int[] type);

    void stopLocate();

    long getSessionId();

    List<Long> getAllRouteIds();

    Context getContext();

    Route getCurrentRoute();

    RouteInfo2 getMatchedRouteInfo();

    String getNGVoiceContent(int i);

    String getNaviContext();

    long getNaviDestinationId();

    NavigationFlag getNaviFlag();

    int getRecentlyPassedIndex();

    @Nullable
    RemainTrafficInfo getRemainTrafficInfo(int i);

    RouteDownloader getRouteDownloader();

    float getTurnDistancePercent();

    String getVersion();

    List<NavigationPlanDescriptor> getRouteHandles();

    long getCurrentRouteId();

    /**
     * Arrays are passed by reference in Java, so an implementation can write results into
     * vectorPoints or boundingBox as well as returning the int.
     */
    int queryRouteRange(long routeId, int length, int[] vectorPoints, int[] boundingBox);

    boolean isRunning();

    NaviGuidance.GuidanceInfo getGuidanceInfo(long routeId);

    String getSessionToken();

    int getNGVoiceId(int id);

    void navPushData(int i, String str);

    /**
     * Takes the location as a raw byte array with int timestamp and accuracy fields.
     * onLocationChanged instead takes a parsed GpsLocation plus an NMEA string.
     */
    void pushGpsData(byte[] locationBytes, int type, int timestamp, int verticalAccuracyMeters);

    void onDestroy();

    void onLocationChanged(GpsLocation location, int type, String nmea);

    int getRouteLength(long routeId);

    boolean playMannalVoice();

    long getRouteUpdateTime(long routeId);

    int getRouteLevel(long routeId);

    String getNaviInfo();

    void sendActionToNG(int action);

    void setCrossingEnlargePictureEnable(boolean enable);

    /**
     * Unlike the other setters here, returns a boolean that the caller can inspect.
     */
    boolean setDayNight(boolean day);

    void setDebug(boolean enabled);

    /**
     * Takes the same RouteDownloader type as setRouteDownloader. getRouteDownloader returns a
     * single downloader, and which of the two it returns is left to the implementation.
     */
    void setDefaultRouteDownloader(RouteDownloader routeDownloader);

    void setDidiDriverPhoneNumber(String driverPhoneNumber);

    void setDidiOrder(DidiOrder order);

    void setDynamicRouteState(boolean enabled);

    void setElectriEyesPictureEnable(boolean enable);

    void setKeDaXunFei(boolean enabled);

    void setMp3PkgDirName(String dirName);

    void setNGVoicePlayMode(int mode);

    void setNeedIncreasePlayPriority(boolean need);

    void setOverSpeedListener(OverSpeedListener overSpeedListener);

    void setPassPointNavMode(int mode);

    void setRouteDownloader(RouteDownloader routeDownloader);

    void setSimTickCountCallBack(boolean callback);

    void setTrafficDialogState(long routeId, boolean show);

    void setTtsListener(TtsListener ttsListener);

    void setVoiceAssistantState(int state);

    void simTickCountIncrease();

    void startNavi();

    void stopNavi();

    RouteExtraInfo getRouteExtraInfo(long routeId);

    /**
     * Pairs with getRouteHandle(long) and getRouteHandles, which read handles back by id or as a
     * list.
     */
    void setRouteHandle(NavigationPlanDescriptor routeHandle, boolean isNav);

    void setTrafficPoints(List<TrafficEventRoutePoint> trafficPointList);

    /**
     * Returns a concrete ArrayList, as getRouteExtraInfoMap and getTrafficInfoMap return HashMap,
     * so implementations must build those exact classes.
     */
    ArrayList<TrafficEvent> getTrafficEvents();

    void onMatchResult(MatchResult matchResult);

    void setRouteTitle(String title);

    void setNaviTask(NaviTask naviTask);

    /** The guidance of each route by its id, which a traffic fetch asks for. */
    HashMap<Long, NaviGuidance.GuidanceInfo> getTrafficInfoMap();

    /** Whether a traffic fetch may answer from its cache. */
    boolean isUseCache();
}
