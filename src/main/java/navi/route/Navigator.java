/*
 * Declares the controller that plans routes, runs real or simulated navigation and drives the map
 * display for it. It extends NavLocationListener, so an implementation also receives location
 * updates, and it repeats many NaviView signatures such as setRouteLine, isPointOnRoute and
 * setPadding. Results can come back through registered callbacks: CalcRouteCallback for route
 * calculation, DistanceListener for planRoute, and separate observer, status, event, data, voice
 * and route callbacks. Some members are overloaded or deprecated, and queries such as
 * isCalculating, isNavigating, isSimulating and isOffRoute report run state.
 */
package navi.route;

import ca.DataListener;
import ca.GpsLocation;
import core.LocationProvider;
import ca.NaviRouteCallback;
import core.RouteResult;
import core.VoiceListener;

import guide.NaviDataListener;
import guide.NaviEventListener;
import guide.NaviObserver;
import guide.NaviStatusListener;

import navservice.NavLocationListener;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.RoutePoint;
import com.didi.navi.outer.json.RouteParamCallback;
import com.didi.navi.outer.json.TrafficData;

import java.util.List;

public interface Navigator extends NavLocationListener {

    /**
     * Callback carrying a single float distance; planRoute is the only member here that accepts
     * one.
     */
    public static interface DistanceListener{
        void onDistanceUpdate(float distance);
    }

    /**
     * Reports whether a calculation succeeded together with the RouteResult; registered through
     * setCalcCallback.
     */
    public static interface CalcRouteCallback{
        void onCalcRouteFinished(boolean result, RouteResult route);
    }

    public  void setTestData(byte[] bytTestData);


    public void setWayPoints(List<LatLng> locations);

    public void setOffRouteEnable(boolean enable);

    public  void startCalcuteRouteTask();

    public  void stopCalcuteRouteTask();

    public  void startNavi();

    public   void stopNavi();

    public   void simulateNavi();

    public   boolean isNavigating();

    public   void stopSimulateNavi();


    /**
     * Returns a boolean directly; calculateRoute(int startIndex) further down is the overload that
     * takes a starting index.
     */
    public   boolean calculateRoute();

    public   void updateDefaultPosition(LatLng point, float bearing);

    public void setAutoRecalculate(boolean auto);

    public boolean hasRoute();

    public void setTrafficDataForPush(byte[] traffic);

    public void setTrafficData(final TrafficData traffic);

    public void setTrafficForPushListener(DataListener dataListener);

    public  void setMapView(MapView map);

    public  void attachMapView(MapView map);

    public  void showNormalNotify();

    public long getRemainTime();

    public  void setBroadcastEnabled(boolean ignoreBroadcast);

    public  void setDestinationPosition(LatLng point);

    public  void setVehicle(final String vehicle);


    public  void set3D(boolean is3D);


    public  void setStartPosition(GpsLocation startPos);

    public  void setUseDefaultRes(boolean flag);

    public  LatLng getCarPosition();

    public  void setMarkerOvelayVisible(boolean visible);

    public  void setCarMarkerIcon(BitmapDescriptor2 des);

    public  void removeFromMap();

    public  void setCarMarkerZIndex(float zIndex);

    public void setAutoChooseNaviRoute(boolean autoChoose);

    /**
     * Deprecated member, so code calling it gets a compiler deprecation warning.
     */
    @Deprecated
    public void setMultipleRoutes(boolean multipleRoutes);

    public void setCalcCallback(CalcRouteCallback calcRouteCallBack);

    public void setNaviRouteCallback(NaviRouteCallback callback);

    public Marker getCarMarker();

    public void setTtsListener(VoiceListener voiceListener);

    public void setBusUserPoints(List<LatLng> busPathPoints);

    public void setElectriEyesPictureEnable(boolean isShow);

    public void setHazardEyesEnable(boolean isShow);

    public void refreshView();

    public  void setCarMarkerBitmap(BitmapDescriptor2 des);

    public  void setNavigationLineWidth(int width);

    public  void setNavigationLineMargin(int top, int bottom, int left, int right);

    public void setRouteDownloader(RouteParamCallback callback);

    public void setPadding(int bottom, int top);

    public int getNaviBarHight();

    /**
     * Takes a path, its RoutePoint edges and an int coordinate type and returns void, so any
     * distance it yields can reach the caller only through the DistanceListener.
     */
    public  void planRoute(
        List<LatLng> path,
        List<RoutePoint> roadNames,
        int coordinateType,
        DistanceListener listener
    );


    /**
     * Same path and edge inputs as planRoute without the coordinate type or listener, but returns
     * the float length directly.
     */
    public float calculateRouteLength(List<LatLng> path,
                                      List<RoutePoint> roadNames);

    /**
     * Adds the coordinate type to the inputs of calculateRouteLength and likewise returns a float.
     */
    public float calculateRouteCost(
        List<LatLng> path,
        List<RoutePoint> roadNames,
        int coordinateType
    );


    public String getVersion();



    public void setRouteIndex(int routeIndex);

    public void recalculateRoute();

    /**
     * Index setters here take a plain int; getRecentlyPassedIndex reads an index back.
     */
    public void setPassedIndex(int index);


    public boolean IsMandatoryLocalNav();


    public void setKeDaXunFei(boolean isKeDaXunFei);

    public void setVoiceEngineSwitch(int switcher);

    public void setOptions(boolean isRouteEdge,boolean isInitVoiceEngine);


    /**
     * Both remaining-time and remaining-distance queries take an int meter argument and return an
     * int, whereas getRemainTime takes nothing and returns a long.
     */
    public int getRemainingTime(int meter);

    public int getRemainingDistance(int meter);

    /**
     * Three-argument overload of zoomToLeftRoute; the extra int mapBottom is its only difference
     * from the two-argument form declared later.
     */
    public void zoomToLeftRoute(List<LatLng> points, List<RoutePoint> edge,int mapBottom);

    public  float calculateDistance(List<LatLng> points);

    public boolean isSimulating();

     /**
      * Accepts a LocationProvider in addition to the NavLocationListener callbacks this interface
      * inherits.
      */
     public void setLocationProvider(LocationProvider provider);

    public void zoomToLeftRoute(List<LatLng> points, List<RoutePoint> edge);

    public void setRouteLine(List<LatLng> route);

    public boolean isPointOnRoute(LatLng point);

    public  void setDebugMode(boolean enable);

    public void setRoutePoints(List<LatLng> points);

    public  void zoomToNaviRoute();

    public long getNaviDestinationId();

    public boolean forcePassNext();

    public void setCrossingEnlargePictureEnable(boolean isCrossingEnlargePictureEnable);

    public void setNightMode(boolean enable);

    public boolean isOffRoute();

    public void setRouteTag(String TAG);

    public void initMap(DidiMap mapView, LatLng latLng, float zoom);

    public void setupMap(DidiMap mapView, boolean auto);

    public void setRouteSelected(RouteResult r, boolean isSelected);

    public  boolean calculateRoute(int startIndex);

    public boolean isCalculating();

    public boolean IsShowAlternatives();

    public boolean setPassPointNavMode(int mode);

    public void requestOptimizedColumns();

    public void destroyedMapView();

    public long getElapsedTime();

    public void arriveDestination();

    /**
     * Four separate listener setters follow, one each for observer, status, event and data
     * callbacks.
     */
    public void setNaviObserver(NaviObserver observer);

    public void setNaviStatusListener(NaviStatusListener listener);

    public void setNaviEventListener(NaviEventListener listener);

    public void setNaviDataListener(NaviDataListener listener);

    public int getRecentlyPassedIndex();

    public void setNaviPlaySound(boolean isNaviPlaySound);

    public RouteResult getCurrentRoute();
}
