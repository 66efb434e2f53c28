/*
 * Declares the map-side view of navigation: binding to a map, drawing a route and its
 * alternatives, moving the car marker, and running real or simulated navigation. It extends
 * NavLocationListener, so every implementation also receives location updates alongside the calls
 * declared here. Many signatures match those in Navigator, such as setPadding, zoomToLeftRoute,
 * setRouteLine and getNaviBarHight. Boolean queries such as isNavigating, isSimulating, isRunning,
 * isOffRoute and isMapReady expose state to callers.
 */
package navi.route;

import ca.GpsLocation;
import ca.NaviRouteCallback;
import core.RouteListener;
import core.RouteResult;

import navservice.NavLocationListener;
import listener.NaviListener;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.RoutePoint;
import com.didi.navi.outer.json.TrafficData;

import java.util.List;

public interface NaviView extends NavLocationListener {

    void setStartPoint(GpsLocation geoPoint);


    void setCarPosition(LatLng geoPoint, float angle, int time);

    void simulateNavi();


    void startNavi();


    void stopNavi();


    void setNaviListener(NaviListener listener);


    void arriveDestination();


    void setShowRouteLine(boolean show);


    /**
     * Takes the main route and its alternatives in one call; RouteResult is also the type that
     * toRoute produces from a RouteInfo2.
     */
    void setRouteAndAlternatives(RouteResult route, List<RouteResult> alternatives);


    void setupMapLayer(DidiMap mapView, boolean needSatellite);


    void attachMapView(MapView mapView);


    /**
     * Returns DoublePoint values while setRoutePoints takes LatLng, so reading the points back
     * does not give the type that was set.
     */
    List<DoublePoint> getRoutePoints();


    void setRoutePoints(List<LatLng> points);


    void zoomToNaviRoute();


    void setRouteListener(RouteListener listener);


    void setNaviRouteCallback(NaviRouteCallback listener);


    void setTrafficEventData(byte[] traffic);


    void setMapView(MapView mapView);


    void setUseDefaultRes(boolean use);


    Marker getCarMarker();


    void setMarkerOvelayVisible(boolean isVisible);


    void removeFromMap();


    void set3D(boolean is3D);


    void setMapListener(DidiMap.OnMapListener mapListener);


    @Deprecated
    void updateDefaultPosition(LatLng geoPoint, float bearing);


    void setCarMarkerBitmap(BitmapDescriptor2 des);


    LatLng getCarPosition();


    void initMap(DidiMap mapView, LatLng latLng, float zoom);


    void onResume();


    void setPadding(int bottom, int top);


    /**
     * Takes both coordinates and RoutePoint edges, whereas calculateDistance below takes only
     * coordinates.
     */
    float calculateRouteLength(List<LatLng> latLngs, List<RoutePoint> points);


    void zoomToLeftRoute(List<LatLng> points, List<RoutePoint> edge);


    boolean isPointOnRoute(LatLng point);


    void setDebugMode(boolean enable);


    void setTrafficData(TrafficData trafficData);


    void refreshView();


    void setRouteTag(String TAG);


    void setNightMode(boolean enable);


    void setViewMode(int mode);


    float calculateDistance(List<LatLng> points);


    void setZoomLevel(int enable);


    void setLabelVisible(boolean show);


    void setCarMarkerIcon(BitmapDescriptor2 des);


    void setAutoZoom(boolean auto);


    void setFollowMode(boolean show);


    void setupMap(DidiMap mapView, boolean auto);


    void setNavigationLineWidth(int width);


    void setNavigationLineMargin(int top, int bottom, int left, int right);


    void setRouteName(List<String> roadnames);


    boolean isOffRoute();


    void setRouteSelected(RouteResult r, boolean isSelected);


    void restoreView();


    /**
     * Unlike setCarPosition, this takes a duration and a rate as well as the heading.
     */
    void setCarPositionAndAngle(LatLng geoPoint, int duration, int rate, float angle);


    void setCompassEnabled(boolean enable);


    boolean isRunning();


    /**
     * Converts a RouteInfo2 into the RouteResult form that setRouteAndAlternatives and
     * setRouteSelected accept.
     */
    RouteResult toRoute(RouteInfo2 r);


    void resumeSimulation();


    void setRouteLine(List<LatLng> route);


    void clearRoutes();


    void redrawRoute();


    void setRouteId(String id);


    boolean isNavigating();


    /**
     * Routes are addressed here by string id, the same form setRouteId takes.
     */
    boolean isRouteAvailable(String routeId);


    long getElapsedTime();


    void stopSimulateNavi();


    boolean isMapReady();


    boolean isSimulating();


    /**
     * The colour is a plain int, like the circle colour fields of RouteInfo2.
     */
    void setRouteStatus(String routeId, int color);


    int getNaviBarHight();


}
