/*
 * Wraps a navigation engine object, built for a given map by SctxFactory, behind a long list of
 * methods that each forward to the current delegate and fall back to a fixed default (false, 0, -1
 * or null) when there is no delegate. The constructor builds the delegate with fallback, sets its
 * line width to 10 and registers a map vendor listener that destroys the delegate and builds a new
 * one, so the object behind the wrapper can change at any time after construction. calculateRoute
 * fills in a GPS location from plain fields when the caller gives none. The static
 * searchExtraRoute builds its own delegate, separate from the wrapper's. SearchParam and
 * CalcRouteParam are plain holders for the inputs of those route calls.
 */
package app.navi;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapElement;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.internal.navi.Navigation;

import logger.NavLogger;

import callback.DayNightModeChangeCallback;
import callback.DynamicRouteListener2;
import callback.GetLatestLocationListener;
import callback.NaviCallback;
import callback.OverSpeedListener;
import callback.RouteCallback;
import callback.SearchOffRouteCallback;
import callback.TrafficForPushListener;
import callback.TtsListener;

import model.DidiOrder;
import h0.DriverInfo;
import model.ExtraStatisticalInfo;
import h0.LocationInfo2;
import h0.NavigationWrapper;
import model.PassengerReqParam;
import h0.RetryConfig;
import h0.RouteWrapper;
import h0.TripState;

import java.util.List;

public class NaviWrapper {

    public static final String TAG_NAVI = "fiftynineiwnxg";
    public static final String TAG_ROUTE_PLAN = "tag_route_plan";
    public MapElement mapElement;
    /**
     * Public and replaced by the vendor change listener, so code that reads it directly or keeps
     * the result of getNaviDelegate may hold a destroyed instance after a vendor change; going
     * through the wrapper methods always reaches the current one.
     */
    public Navigation naviDelegate;


    public Map map;
    /**
     * Application context taken in the constructor rather than the passed context, so the wrapper
     * keeps no reference to a shorter lived context such as an activity.
     */
    public Context appContext;


    public static class RouteType {
        public static final int ROUT_TYPE_VEHICLE = 1;
        public static final int ROUT_TYPE_FOOT = 2; //walking route
    }

    public NaviWrapper(Context context, Map map) {
        // The delegate is built first and configured at once; the line width of 10 lives on this
        // instance only, and the vendor listener below does not apply it again to the replacement.
        naviDelegate = SctxFactory.createNavigationWithFallback(context.getApplicationContext(), map);
        naviDelegate.setNavigationLineWidth(10);
        this.map = map;
        appContext = context.getApplicationContext();

        // Recreate the navigation delegate whenever the map vendor changes
        this.map.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
            @Override
            public void onMapVendorChange(MapVendor map) {
                // The null check only skips recreation when no delegate exists; the old delegate
                // is destroyed before its replacement is created, so nothing else should use it
                // during this call.
                if (naviDelegate != null) {
                    naviDelegate.onDestroy();
                    naviDelegate = SctxFactory.createNavigationWithFallback(getMap(NaviWrapper.this).getContext().getApplicationContext(), getMap(NaviWrapper.this));
                }
            }
        });
    }

    /**
     * 继续导航过程中搜索其他路径
     *
     * @param cb      用于接收回调结果，需要用户自己去实现它
     */
    public static boolean searchExtraRoute(Context context, SearchParam search, Map map, RouteCallback cb) {
        // Returns false without building anything when the search or either end point or the
        // callback is null, so the callback is only handed on for a complete request.
        if (search == null || search.from == null || search.to == null || cb == null) {
            return false;
        }
        // Uses createNavigation rather than createNavigationWithFallback and a fresh instance on
        // every call, independent of naviDelegate, so settings made on the wrapper do not apply to
        // this search; this class does not keep or destroy the instance.
        Navigation tmp = SctxFactory.createNavigation(context, map);
        if (tmp == null) {
            return false;
        }
        // The boolean comes from the delegate, so true means only that the search was accepted;
        // results arrive later through cb.
        return tmp.startExtraRouteSearch(search, cb);
    }

    public void setUseDefaultRes(boolean use) {
        if (naviDelegate != null) {
            naviDelegate.setUseDefaultRes(use);
        }

    }

    public void setUserAttachPoints(List<LocationInfo2> pointLst) {
        if (naviDelegate != null) {
            naviDelegate.setUserAttachPoints(pointLst);
        }
    }

    public void setVehicle(String vehicle) {
        if (naviDelegate != null) {
            naviDelegate.setVehicle(vehicle);
        }
    }

    public void setWayPoints(List<LatLng> wayList) {
        if (naviDelegate != null) {
            naviDelegate.setWayPoints(wayList);
        }
    }

    public void setZoomToRouteAnimEnable(boolean enabel) {
        if (naviDelegate != null) {
            naviDelegate.setZoomToRouteAnimEnable(enabel);
        }
    }

    public void showCarMarkerInfoWindow(Map.InfoWindowAdapter listener) {
        if (naviDelegate != null) {
            naviDelegate.showCarMarkerInfoWindow(listener);
        }
    }

    public void showNaviOverlay(boolean show) {
        if (naviDelegate != null) {
            naviDelegate.showNaviOverlay(show);
        }
    }

    /**
     * Like every forwarding method with a return value, this answers false when no delegate
     * exists, which callers cannot tell apart from a refusal by the delegate.
     */
    public boolean simulateNavi() {
        if (naviDelegate != null) {
            return naviDelegate.simulateNavi();
        }
        return false;
    }

    public boolean startNavi(RouteWrapper route) {
        if (naviDelegate != null) {
            return naviDelegate.startNavi(route);
        }
        return false;
    }

    public void stopRouteCalculation() {
        if (naviDelegate != null) {
            // The wrapper name differs from the delegate method it calls, stopCalcuteRouteTask;
            // search for that name when tracing this call into the engine.
            naviDelegate.stopCalcuteRouteTask();
        }
    }

    public void stopNavi() {
        if (naviDelegate != null) {
            naviDelegate.stopNavi();
        }
    }

    public void stopSimulateNavi() {
        if (naviDelegate != null) {
            naviDelegate.stopSimulateNavi();
        }
    }

    public void switchToRoadType(boolean isRoadType) {
        if (naviDelegate != null) {
            naviDelegate.switchToRoadType(isRoadType);
        }
    }

    public void setKeDaXunFeiEnabled(boolean enable) {
        if (naviDelegate != null) {
            naviDelegate.setKeDaXunFei(enable);
        }
    }

    public void setMarkerOverlayVisible(boolean vis) {
        if (naviDelegate != null) {
            naviDelegate.setMarkerOvelayVisible(vis);
        }
    }

    public void setNavLogger(NavLogger navLogger) {
        if (naviDelegate != null) {
            naviDelegate.setNavLogger(navLogger);
        }
    }

    public void setNavOverlayVisible(boolean vis) {
        if (naviDelegate != null) {
            naviDelegate.setNavOverlayVisible(vis);
        }
    }

    public void setNaviBarHeightAndBottom(int hight, int bom) {
        if (naviDelegate != null) {
            naviDelegate.setNaviBarHighAndBom(hight, bom);
        }
    }

    public void setNaviCallback(NaviCallback cb) {
        if (naviDelegate != null) {
            naviDelegate.setNaviCallback(cb);
        }

    }

    public void setCarMarkerBitmap(BitmapDescriptor carMarkerBitmap) {
        if (naviDelegate != null) {
            naviDelegate.setCarMarkerBitmap(carMarkerBitmap);
        }
    }

    public void setAutoChooseNaviRoute(boolean autoChoose) {
        if (naviDelegate != null) {
            naviDelegate.setAutoChooseNaviRoute(autoChoose);
        }
    }

    public void animateToCarPosition() {
        if (naviDelegate != null) {
            naviDelegate.animateToCarPosition();
        }
    }

    /**
     * Returns 0 when there is no delegate, which reads the same as no time remaining; the strategy
     * value is passed on unchanged.
     */
    public int getRemainTime(int strategy) {
        if (naviDelegate != null) {
            return naviDelegate.getRemainTime(strategy);
        }
        return 0;
    }

    public boolean calculateRoute(final CalcRouteParam calcParam, final RouteCallback cb) {
        // A request needs both end points; a missing start or destination returns false before the
        // delegate is asked, and cb is not called in that case.
        if (calcParam == null || calcParam.start == null || calcParam.destination == null) {
            return false;
        }

        if (naviDelegate == null) {
            return false;
        }

        // When no GPS fix is given, one is built from the start point plus the loose altitude,
        // direction, velocity and time fields, so the delegate always receives a location. For
        // example start (39.9, 116.4) with direction 90 and velocity 8.5 becomes a LocationInfo2
        // with those coordinates and values. The new location is stored back into calcParam, so a
        // reused parameter object keeps it on later calls even if start changes.
        if (calcParam.gpsLocation == null) {
            LocationInfo2 location = new LocationInfo2();
            location.latitude = calcParam.start.latitude;
            location.longitude = calcParam.start.longitude;
            location.altitude = calcParam.altitude;
            location.direction = calcParam.direction;
            location.velocity = calcParam.velocity;
            location.time = calcParam.time;
            calcParam.gpsLocation = location;
        }

        // Only cb is passed as the callback; the callback field inside CalcRouteParam is not read
        // by this method.
        return naviDelegate.calculateRoute(calcParam, cb);
    }

    public void setCrossingEnlargePictureEnable(boolean enabel) {
        if (naviDelegate != null) {
            naviDelegate.setCrossingEnlargePictureEnable(enabel);
        }
    }

    public void setBusUserPoints(List<LatLng> lis) {
        if (naviDelegate != null) {
            naviDelegate.setBusUserPoints(lis);
        }
    }

    public void setDynamicRouteListener(DynamicRouteListener2 listener) {
        if (naviDelegate != null) {
            naviDelegate.setDynamicRouteListener(listener);
        }
    }

    public LatLng getCarPosition() {
        if (naviDelegate != null) {
            return naviDelegate.getCarPosition();
        }
        return null;
    }

    public int getNaviTime() {
        if (naviDelegate != null) {
            return naviDelegate.getNaviTime();
        }
        return 0;
    }

    public void setIsShowCamera(boolean enable) {
        if (naviDelegate != null) {
            naviDelegate.setIsShowCamera(enable);
        }
    }

    /**
     * Returns -1 when no delegate exists, otherwise whatever the delegate returns for the added
     * route.
     */
    public int addRoute(CalcRouteParam calcParam) {
        if (naviDelegate == null) {
            return -1;
        }
        // Unlike calculateRoute, no checks or GPS filling are done here, so calcParam goes to the
        // delegate as given, including a null one.
        return naviDelegate.addRoute(calcParam);
    }

    public void set3D(boolean enable) {
        if (naviDelegate != null) {
            naviDelegate.set3D(enable);
        }
    }

    public void setGetLatestLocationListener(GetLatestLocationListener listener) {
        if (naviDelegate != null) {
            naviDelegate.setGetLatestLocationListener(listener);
        }
    }

    public void removeRoute(int routeFlag) {
        if (naviDelegate != null) {
            naviDelegate.removeRoute(routeFlag);
        }
    }

    public void chooseNewRoute() {
        if (naviDelegate != null) {
            naviDelegate.chooseNewRoute();
        }
    }

    public RouteWrapper getCurrentRoute() {
        if (naviDelegate != null) {
            return naviDelegate.getCurrentRoute();
        }
        return null;
    }

    public void setGuideLineOpen(boolean open) {
        if (naviDelegate != null) {
            naviDelegate.setGuideLineOpen(open);
        }
    }

    public void removeNavigationOverlay() {
        if (naviDelegate != null) {
            naviDelegate.removeNavigationOverlay();
        }
    }

    public void setConfig(RetryConfig config) {
        if (naviDelegate != null) {
            naviDelegate.setConfig(config);
        }
    }

    public void setExtraStatisticalInfo(ExtraStatisticalInfo extraStatisticalInfo) {
        if (naviDelegate != null) {
            naviDelegate.setExtraStatisticalInfo(extraStatisticalInfo);
        }
    }

    public void setIsShowNaviLane(boolean vis) {

        if (naviDelegate != null) {
            naviDelegate.setIsShowNaviLane(vis);
        }
    }

    public void choseDaynamicRoute() {
        if (naviDelegate != null) {
            naviDelegate.choseDaynamicRoute();
        }
    }

    public void setCurrentPasspointIndex(int index) {
        if (naviDelegate != null) {
            naviDelegate.setCurrentPasspointIndex(index);
        }
    }

    public void setElectriEyesPictureEnable(boolean enabel) {
        if (naviDelegate != null) {
            naviDelegate.setElectriEyesPictureEnable(enabel);
        }
    }

    public void setDynamicRouteState(boolean enable) {
        if (naviDelegate != null) {
            naviDelegate.setDynamicRouteState(enable);
        }
    }

    public void setDidiOrder(DidiOrder order) {
        if (naviDelegate != null) {
            naviDelegate.setDidiOrder(order);
        }
    }

    /**
     * 0 stands for no delegate here, the same value a delegate could return for an unset
     * destination.
     */
    public long getNaviDestinationId() {
        if (naviDelegate != null) {
            return naviDelegate.getNaviDestinationId();
        }
        return 0;
    }

    public boolean playMannalVoice() {
        if (naviDelegate != null) {
            return naviDelegate.playMannalVoice();
        }
        return false;
    }

    public void forcePassNext() {
        if (naviDelegate != null) {
            naviDelegate.forcePassNext();
        }
    }

    /**
     * The overload without a strategy, also 0 when there is no delegate.
     */
    public int getRemainTime() {
        if (naviDelegate != null) {
            return naviDelegate.getRemainTime();
        }
        return 0;
    }

    /**
     * 已经弃用，不过还是提供了处理方案
     */
    @Deprecated
    public boolean calculateRouteFromGps(LocationInfo2 lastLoc, LatLng endLoc, RouteCallback cb) {

        // Null location, destination or delegate all give false before any parameter object is
        // built.
        if (lastLoc == null || endLoc == null || naviDelegate == null) {
            return false;
        }

        // The start point is taken from the fix itself, and type stays at its default of 0,
        // CALC_TYPE_DRAW_NAV; the altitude, direction, velocity and time fields stay unset because
        // gpsLocation is already filled, so calculateRoute's filling step would not be needed.
        CalcRouteParam calcParam = new CalcRouteParam(lastLoc, new LatLng(lastLoc.latitude, lastLoc.longitude), endLoc);
        return naviDelegate.calculateRoute(calcParam, cb);
    }

    public void setIsPassNavi(boolean isPassNavi) {
        if (naviDelegate != null) {
            naviDelegate.setIsPassNavi(isPassNavi);
        }
    }

    public void notifyStatusUpdate(String pid, int event, String info) {
        if (naviDelegate != null) {
            // The status event is passed to the delegate's onStatusUpdate under a different name;
            // pid, event and info are forwarded unchanged.
            naviDelegate.onStatusUpdate(pid, event, info);
        }
    }

    public void destroy() {
        if (naviDelegate != null) {
            // Leaves naviDelegate set after onDestroy, so later wrapper calls still reach the
            // destroyed instance, and the map vendor listener can still replace it.
            naviDelegate.onDestroy();
        }
    }

    public Navigation getNaviDelegate() {
        return naviDelegate;
    }

    public int getRemainDistance(int strategy) {
        if (naviDelegate != null) {
            return naviDelegate.getRemainDistance(strategy);
        }
        return 0;
    }

    public void hideCarMarkerInfoWindow() {
        if (naviDelegate != null) {
            naviDelegate.hideCarMarkerInfoWindow();
        }
    }

    /**
     * Converts density independent pixels with the density of the given context, not of the stored
     * appContext, and does not touch the delegate. The added 0.5 makes a later cast to int round
     * to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, and 10 dp at density 2.0 gives 20.5,
     * which casts to 20.
     */
    public final float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }

    public void setDayNightModeChangeCallback(DayNightModeChangeCallback cb) {
        if (naviDelegate != null) {
            naviDelegate.setDayNightModeChangeCallback(cb);
        }
    }

    public boolean isNowNightMode() {
        if (naviDelegate != null) {
            return naviDelegate.isNowNightMode();
        }
        return false;
    }

    public void setDestinationPosition(LatLng destinationPosition) {
        if (naviDelegate != null) {
            naviDelegate.setDestinationPosition(destinationPosition);
        }
    }

    public void setDayNightMode(NaviDayNightTypeEnum type) {
        if (naviDelegate != null) {
            naviDelegate.setDayNightMode(type);
        }
    }

    public void onLocationChanged(LocationInfo2 location, int reqCode, String reqStatusErr) {
        if (naviDelegate != null) {
            naviDelegate.onLocationChanged(location, reqCode, reqStatusErr);
        }
    }

    /**
     * 0 when no delegate exists; the value otherwise comes from the delegate, which also takes
     * height and bottom through setNaviBarHeightAndBottom.
     */
    public int getNaviBarHight() {
        if (naviDelegate != null) {
            return naviDelegate.getNaviBarHight();
        }
        return 0;
    }

    public LatLng getReportCarPosition() {
        if (naviDelegate != null) {
            return naviDelegate.getReportCarPosition();
        }
        return null;
    }

    public void setGuidelineDest(LatLng point) {
        if (naviDelegate != null) {
            naviDelegate.setGuidelineDest(point);
        }
    }

    public void chooseOldRoute() {
        if (naviDelegate != null) {
            naviDelegate.chooseOldRoute();
        }
    }

    public void setDidiDriverPhoneNumber(String driverPhoneNumber) {
        if (naviDelegate != null) {
            naviDelegate.setDidiDriverPhoneNumber(driverPhoneNumber);
        }
    }

    public void setNaviFixingProportion(float x, float y) {
        if (naviDelegate != null) {
            naviDelegate.setNaviFixingProportion(x, y);
        }
    }

    public void setNaviFixingProportion2D(float x, float y) {
        if (naviDelegate != null) {
            naviDelegate.setNaviFixingProportion2D(x, y);
        }
    }

    public void setNaviMapType(NaviMapTypeEnum type) {
        if (naviDelegate != null) {
            naviDelegate.setNaviMapType(type);
        }
    }

    public void setNaviRoute(RouteWrapper route) {
        if (naviDelegate != null) {
            naviDelegate.setNaviRoute(route);
        }
    }

    public void setNaviRouteType(int type) {
        if (naviDelegate != null) {
            naviDelegate.setNaviRouteType(type);
        }
    }

    public void setNaviType(NaviTypeEnum typeEnum) {
        if (naviDelegate != null) {
            naviDelegate.setNaviType(typeEnum);
        }
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (naviDelegate != null) {
            naviDelegate.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
        if (naviDelegate != null) {
            naviDelegate.setNavigationLineMargin3DOffset(left, top, right, bottom);
        }
    }

    /**
     * Replaces the width of 10 set in the constructor, on the current delegate only.
     */
    public void setNavigationLineWidth(int lineWidth) {
        if (naviDelegate != null) {
            naviDelegate.setNavigationLineWidth(lineWidth);
        }
    }

    public void setNavigationOverlayEnable(boolean enabel) {
        if (naviDelegate != null) {
            naviDelegate.setNavigationOverlayEnable(enabel);
        }
    }

    public void setOffRouteEnable(boolean enable) {
        if (naviDelegate != null) {
            naviDelegate.setOffRouteEnable(enable);
        }
    }

    public void setOverSpeedListener(OverSpeedListener overSpeedListener) {
        if (naviDelegate != null) {
            naviDelegate.setOverSpeedListener(overSpeedListener);
        }
    }

    /**
     * Reports the delegate's answer for the mode, and false when no delegate exists.
     */
    public boolean setPassPointNavMode(int mode) {
        if (naviDelegate != null) {
            return naviDelegate.setPassPointNavMode(mode);
        }
        return false;
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        if (naviDelegate != null) {
            naviDelegate.setSearchOffRouteCallback(callback);
        }
    }

    public void setStartPosition(LatLng startPosition) {
        if (naviDelegate != null) {
            naviDelegate.setStartPosition(startPosition);
        }
    }

    /**
     * The byte array is handed to the delegate as is; this wrapper neither checks nor reads its
     * content.
     */
    public void setTrafficDataForPush(byte[] data) {
        if (naviDelegate != null) {
            naviDelegate.setTrafficDataForPush(data);
        }
    }

    public void setTrafficForPushListener(TrafficForPushListener listener) {
        if (naviDelegate != null) {
            naviDelegate.setTrafficForPushListener(listener);
        }
    }

    public void setTrafficIconPosition(int intpu2, String addr, LatLng point) {
        if (naviDelegate != null) {
            naviDelegate.setTrafficIconPosition(intpu2, addr, point);
        }
    }

    /**
     * Forwards to the delegate's setTraverId; the three arguments pass through unchanged.
     */
    public void setTravelerId(boolean enable, DriverInfo driverInfo, NavigationWrapper navigationWrapper) {
        if (naviDelegate != null) {
            naviDelegate.setTraverId(enable, driverInfo, navigationWrapper);
        }
    }

    public void setTtsListener(TtsListener ttsListener) {
        if (naviDelegate != null) {
            naviDelegate.setTtsListener(ttsListener);
        }
    }

    /**
     * Static accessor used by the vendor listener above, where the field name is shadowed by the
     * listener parameter.
     */
    public static Map getMap(NaviWrapper naviWrapper) {
        return naviWrapper.map;
    }

    /**
     * Input for searchExtraRoute; only from and to are set by the constructor and both must be
     * non-null for a search to start.
     */
    public static class SearchParam {
        public String token;
        public String phoneNumber;
        public LatLng from;
        public LatLng to;
        public List<LatLng> passByPointList; // 途经点列表。
        /**
         * Three flags default to true, this one, isMultiRoutes and isSctx, while every other
         * boolean starts false, so a fresh object asks for navigation style, multi route results.
         */
        public boolean isNavigation = true;
        public boolean isMultiRoutes = true;
        public boolean isAvoidToll;
        public boolean isAvoidHighway;
        public boolean isDrawByBiz;


        public boolean shortestTimeOrShortestDistance;
        public float angle;
        public boolean isDriverReq;
        public PassengerReqParam passengerReqParam;
        public TripState driverReqParam;
        public int lineColor;
        /**
         * Starts at 0 like lineColor; what 0 means is left to the delegate that reads it.
         */
        public int lineWidth = 0;

        public boolean isSctx = true;

        public SearchParam(LatLng from, LatLng to) {
            this.from = from;
            this.to = to;
        }
    }

    /**
     * Input for calculateRoute, addRoute and calculateRouteFromGps; start and destination are
     * required by calculateRoute, and the other fields are optional.
     */
    public static class CalcRouteParam {

        public static final int CALC_TYPE_DRAW_NAV = 0; // 既算路也画图（导航算路）
        public static final int CALC_TYPE_DRAW_LINE = 1; // 不算路直接画图（主动算路）
        public static final int CALC_TYPE_DRAW_LINE_FOR_PASSENGER = 2; // 不算路直接专项给乘客画图（主动算路）
        /**
         * Holds one of the three CALC_TYPE constants; left unset it is 0, CALC_TYPE_DRAW_NAV,
         * which both calculates and draws.
         */
        public int type; // 表示是使用导航算路还是主动画算路
        public LatLng start;
        public LatLng destination;
        public String destinationName;//地标名称
        public String destinationId;//地标id
        public String startName;//地标名称
        public String startId;//地标id

        public String startSrctag;
        public String destinationSrctag;
        public String token;
        public long routeId;

        public String phoneNumber;

        /**
         * May stay null; calculateRoute then builds it from start and the four fields below, which
         * are read only in that case.
         */
        public LocationInfo2 gpsLocation; // GPS位置信息


        /**
         * Altitude, direction, velocity and time are only copied into a built GPS fix when
         * gpsLocation is null; with a fix present they are ignored by calculateRoute.
         */
        public double altitude;
        public int direction;
        public float velocity;
        public long time;


        public boolean isDriverReq;


        public String passengerId;
        public PassengerReqParam passengerReqParam;
        public TripState driverReqParam;
        public int lineZindex;

        public int lineColor;
        public int lineWidth = 0;

        public boolean isSctx = true;

        public boolean withTraffic;//是否带路况的线路图

        /**
         * 算路结果回调
         */
        public RouteCallback callback;

        /**
         * Leaves gpsLocation null, so calculateRoute will build one from start and the loose
         * location fields.
         */
        public CalcRouteParam(LatLng start, LatLng destination) {
            this.start = start;
            this.destination = destination;
        }

        /**
         * Sets the fix directly, the form calculateRouteFromGps uses, so calculateRoute passes it
         * through without building a new location.
         */
        public CalcRouteParam(LocationInfo2 location, LatLng start, LatLng destination) {
            this.gpsLocation = location;
            this.start = start;
            this.destination = destination;
        }
    }
}
