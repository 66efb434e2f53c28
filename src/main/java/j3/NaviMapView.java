/*
 * Declares the map side of navigation, with no method bodies. It shows and hides routes, markers,
 * the car, traffic and overview layers, moves and locks the camera, and reports map state such as
 * corners, bounds and the car position. Routes are referred to by long id or by a
 * NavigationPlanDescriptor handle, which resolves from package j3. Locations arrive as GpsLocation
 * through updateLocation and applyLocation. Besides its methods it holds six constants and one
 * source-only annotation, and it keeps no instance state, so call order and shared state are set
 * by implementations.
 */
package j3;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.DestinationAoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MarkerBitmap;
import com.didi.map.outer.model.NaviOverlayInfo;
import com.didi.map.outer.model.RouteLineOverlay;
import com.didi.map.outer.model.RouteOverlay;
import com.didi.navi.outer.navigation.NaviMissionListener;

import ca.GpsLocation;
import naviapi.MapStateListener;
import naviflag.NavigationFlag;
import routedata.RouteData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public interface NaviMapView {
    /**
     * Interface fields are implicitly public, static and final. This string and the ints below are
     * therefore compile-time constants that Java inlines into the code that uses them, so changing
     * one requires recompiling that code.
     */
    String NAVI_LOCATION_NAME = "navi_marker_location_new.png";
    int FLAG_SCALE_RED_GREEN_LIGHT = 15;
    /**
     * The four vehicle style codes run from 1 to 4. setCarMarkerStyle and getCarMarkerStyle take
     * and return a plain int, so the type system does not limit them to these values.
     */
    int VEHICLE_STYLE_NORMAL = 1;
    int VEHICLE_STYLE_VDR = 2;
    int VEHICLE_STYLE_TUNNEL = 3;
    int VEHICLE_STYLE_GPSWEAK = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface NaviMapSourceHint {
    }

    void setCarPosition(LatLng latlng);

    void setAvoidJamMode(boolean avoid);

    /**
     * The order is top, left, bottom, right, not the left, top, right, bottom order of Android's
     * Rect. setNavigationLineMargin and its 3D variant use the same order as this method.
     */
    void setMapPadding(int top, int left, int bottom, int right);

    void resetCamera();

    void animCarTo(long routeId, long duration, int type);

    void setZoomEnabled(boolean enable);

    void setRotateEnabled(boolean enable);

    /**
     * Takes a handle plus an isNav flag, matching NaviEngine.setRouteHandle, with an extra flag
     * for animation.
     */
    void showRoute(NavigationPlanDescriptor routeHandle, boolean isNav, boolean animator);

    boolean isInitialized();

    /**
     * Takes the same BubblesSwitch argument as setBubbleEnabled. One call sets visibility and the
     * other sets enablement for that switch.
     */
    void setBubblesVisible(boolean isVisible, LableMarkerManager.BubblesSwitch bubblesSwitch);

    boolean isRoutePreview();

    void hideRouteMarkers();

    boolean isFullScreen();

    void setTiltEnabled(boolean enable);

    int getCameraMode();

    void clearRouteMarkers();

    void setMapImage(byte[] bitmapData);

    void setDashboardVisible(boolean isVisible);

    void setCompassVisible(boolean isVisible);

    void setPassPointVisible(boolean isVisible);

    void refreshNaviView();

    /**
     * Takes the alpha as a long.
     */
    void highlightRoute(long routeId, long alpha);

    void setDestVisible(boolean isVisible);

    RouteOverlay getRouteOverlay();

    /**
     * Takes one padding value for all sides, unlike the four-sided setters here.
     */
    void zoomToRoute(List<LatLng> points, List<MapElement> markers, int
            padding);

    int getCarMarkerStyle();

    /**
     * applyLocation also takes a GpsLocation, so the view has two separate entry points for
     * location updates.
     */
    void updateLocation(GpsLocation location);

    void setRouteShadow(boolean isVisible);

    void showRouteSegments(List<RouteData.RouteSegment> segments);

    void clearOverlays();

    void setWidgetVisible(boolean isVisible);

    void setRouteSegments(List<RouteData.RouteSegment> segments);

    void setCarOverlayVisible(boolean isVisible);

    void setRoadNameVisible(boolean isVisible);

    LatLng[] getMapCorners();

    RouteLineOverlay getRouteLineOverlay(NavigationPlanDescriptor routeHandle, boolean isRouteStart);

    void startAnimation();

    void resetOverview();

    void setNaviMode(boolean is);

    void setTrafficLightVisible(boolean isVisible);

    void setRouteLine(List<LatLng> points);

    void clearAll();

    void setOverviewVisible(boolean isVisible);

    void setLabelVisible(boolean isVisible);

    void setRouteVisible(boolean isVisible);

    void selectRouteId(long routeId);

    void setZoomRange(int min, int max);

    /**
     * Takes the route id as an int, unlike the long ids of highlightRoute and selectRouteId, so a
     * caller holding a long id must convert it.
     */
    void setAvoidJamInfo(int routeId, List<NavRouteAvoidInterInfo> avoidInterInfos);

    void clearAvoidJam();

    void setTrafficVisible(boolean isVisible);

    void setCrossingVisible(boolean isVisible);

    boolean isMapReady();

    void resetLane();

    boolean isTrafficVisible();

    boolean containsPoint(LatLng latLng);

    NaviOverlayInfo getNaviOverlayInfo();

    List<MapElement> getMapPoints();

    boolean isCarVisible();

    void setTrafficBarVisible(boolean isVisible);

    void setBubbleEnabled(boolean enabled, LableMarkerManager.BubblesSwitch bubblesSwitch);

    /**
     * Lanes are keyed by an int type here and by an int mode in isLaneShown.
     */
    void setLaneVisible(int type, boolean isVisible);

    void attachMapView(DidiMap mapView, boolean needFront);

    void setTrafficLabelVisible(boolean isVisible);

    void setFullScreen(boolean is);

    void setPanEnabled(boolean enabled);

    void setGestureEnabled(boolean enable);

    void setNaviLineVisible(boolean isVisible);

    void setAutoDayNight(boolean autoDayNight);

    void setDarkMode(boolean darkMode);

    void setNaviCenterOffset(float offsetX, float offsetY);

    boolean isOverviewMode();

    void rotateAndOverview();

    void setMapLocked(boolean isLocked);

    void setPanelHeight(int height);

    void setTiltAngle(float angle);

    void showRouteHighlight(long routeId);

    void setCarVisible(boolean isVisible);

    void setCarMarkerStyle(int style);

    void setMapTiltLocked(boolean isLocked);

    @NonNull
    NavigationFlag getNavigationFlag();

    void hideNaviBar();

    void setBigViewEnabled(boolean enabled);

    void hideOverview();

    void resetPan();

    void showOverviewPoints(List<LatLng> latlngs, List<MapElement> markers);

    void setRouteProgress(long routeId, int progress);

    void resetPosition();

    void setNaviLock(boolean isLock);

    void setLockedToRoad(boolean lock);

    void resetRouteLine();

    LatLng getCarPosition();

    List<Rect> getCollideRects();

    DidiMap getDidiMap();

    LatLng getMatchedPoint();

    int getNaviBarHight();

    LatLngBounds getRouteBounds(List<LatLng> points);

    void setStatusText(String status);

    void setDidiMapView(DidiMap defaultMap);

    void hideAvoidJamSelectRouteScene();

    void highLightAvoidJamMapLine(long routeId);

    void stopCarAnimation();

    void setCarDirectionVisible(boolean isVisible);

    void startCarAnimation();

    void resetMapView();

    void setMapGestureListener(com.didi.map.outer.model.MapGestureListener mapGestureListener);

    void setRoadVisible(boolean isVisible);

    void showRouteLabel();

    void setRouteZoomLock(boolean isLocked);

    void setEnlargeEnabled(boolean isEnlarge);

    /**
     * Passes a list of view bounds together with a Rect, both in one call.
     */
    void setViewBoundsList(List<DidiMap.ViewBounds> viewBounds, Rect rect);

    boolean isLaneShown(int mode);

    void hideRouteLine();

    void naviMissionDialogDisMiss();

    void naviMissionDialogShow(long routeId);

    void notifyBigShow(boolean show, float zoomLevel);

    void notifyTrafficDialogShow(long routeId, boolean isShow);

    void setOverviewLFAEnabled(boolean isEnabled);

    void setRouteDimmed(boolean isDimmed);

    void onDestroy();

    void resetAnimation();

    void setZoomPosition(boolean zoomPosition);

    void setDynamicMarker(boolean isDyn);

    void clearViewState();

    void resetRouteView();

    /**
     * Both flags are set together, so a caller changing only one must still supply the other.
     */
    void setCameraLock(boolean mapMoveStatus, boolean zoomOnly);

    void removeFromMap();

    void setRouteHighlight(long routeId);

    void set3D(boolean is3D);

    void setCarMarkerBitmap(MarkerBitmap bitmapDescriptor);

    void setCarMarkerZIndex(float index);

    void setDestinationAOI(DestinationAoi aoi);

    void setElementsInDestBestView(Map<MapElement, Integer> elements, boolean isDest);

    void setGuideInfo(NaviPoi naviPoi, String guideInfo);

    void setGuidelineDest(LatLng latLng);

    void setLandScapeView(boolean isLandScapeView);

    void setMapVisibility(boolean isVisible);

    /**
     * The 2D variant below takes the same left and top floats, so the 3D and 2D proportions are
     * set separately.
     */
    void setNaviFixingProportion(float left, float top);

    void setNaviFixingProportion2D(float left, float top);

    void setNaviMissionListener(NaviMissionListener naviMissionListener);

    void setNavigationLineMargin(int top, int left, int bottom, int right);

    void setNavigationLineMargin3DOffset(int top, int left, int bottom, int right);

    void setNavigationLineWidth(int width);

    void setRouteNameVisible(boolean isVisible);

    /**
     * Mixes a screen point with a car point, both as PointF, plus a double angle and a double
     * scale.
     */
    void setTrafficGuideBarn(double angle, PointF screenPoint, PointF
            carPoint, double scale);

    void setTrafficGuideIconState(boolean state);

    void setUseDefaultRes(boolean is);

    void stopAnimation();

    void stopNavi();

    void setDestMarkerZIndex(int index);

    void applyLocation(GpsLocation gpsLocation);

    void updateDefaultPosition(LatLng position, float radius);

    /**
     * Takes the route id and the route status together with a boolean flag.
     */
    void updateRouteAvoidIconState(long routeId, int routeStatus, boolean
            requestReason);

    LatLng getPreviewPoint();

    void setMapStateListener(MapStateListener mapStateListener);

    boolean isCameraLocked();

    void resetZoom();

    void setCameraFollow(boolean follow);

    /**
     * The order is right, left, bottom, top, which differs from setMapPadding's top, left, bottom,
     * right, so arguments copied between the two must be reordered.
     */
    void zoomAndOverview(List<MapElement> markers, int right, int left, int bottom, int top);

    void zoomToLeftRoute(List<LatLng> points, List<MapElement> markers);

    void zoomToLeftRoute2D();

    /**
     * Takes no arguments, unlike zoomToLeftRoute, which needs points and markers.
     * zoomToLeftRoute2D likewise takes none.
     */
    void zoomToNaviRoute();
}
