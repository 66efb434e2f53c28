/*
 * NaviManager wraps a Navigator obtained from NavServiceProvider: it caches display settings in
 * public fields, pushes them to the navigator and reapplies them in applyNavigatorConfig, steers
 * the map camera, and relays navigator callbacks to an optional external listener. The constructor
 * wires internalListener and routeListener into the navigator, so route results flow through
 * showNaviOverlay and arrival flows through onArriveDestination. Location fixes enter through
 * onLocationChanged, which reapplies settings, places the car marker and then calls
 * handleZoomToRoute. Map gestures go through mapGestureListener, which records lastActionTime and
 * reschedules zoomRunnable on handler. The navigating flag is set by startNavigation and
 * simulateNavi, is cleared by stopNavi and arrival, and selects the branch taken on each location
 * fix. setMapView must run before zoomToRouteOrCenter, registerMapGesture or showDefaultPosition,
 * because they call mapView.getMap() without a null check.
 */
package navi2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import ca.CameraDescriptor;
import ca.GpsLocation;
import navcore.NavCallbackInfo;
import navcore.NavEventInfo;
import navcore.NavLogListener;
import navcore.NavOption;
import navcore.NavRoute;
import navcore.NavRouteInfo;
import navcore.NavRouteResult;
import navcore.NavVoiceListener;
import ca.NaviMapMode;
import ca.NavigationAttachResult;
import navcore.NavigationCore;

import navservice.NavServiceProvider;

import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiftyninebocevya_2;
import com.didi.map.outer.model.fiftyninetijbrndeb_2;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import app.logging3.LogFileWriter;

import navlistener.BundleParams;
import navlistener.DataListener;
import navlistener.NaviListener;
import navlistener.StartListener;

import java.util.ArrayList;
import java.util.List;

import navi.route.Navigator;

public class NaviManager {
    public MapView mapView = null;
    public Navigator navigator = null;
    public Context context = null;
    public boolean carSmooth = false;
    public boolean useDefaultRes = true;
    public boolean navOverlayVisible = true;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object; that thread needs a Looper. It carries zoomRunnable.
     */
    public Handler handler = new Handler();
    /**
     * Always bound to the main Looper, whatever thread builds the object; routeListener uses it
     * for its delayed zoom check.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The four margins are cached so applyNavigatorConfig can push them again after resetView, but
     * only once lineMarginSet is true.
     */
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    public boolean markerOverlayVisible = false;
    /**
     * Set by setLineMargin; until then applyNavigatorConfig leaves the navigator's margins alone.
     */
    public boolean lineMarginSet = false;
    public int lineMinWidth = 0;
    public int lineMaxWidth = 0;
    /**
     * Set by setLineWidthRange; gates whether applyNavigatorConfig reapplies lineMinWidth and
     * lineMaxWidth.
     */
    public boolean lineWidthSet = false;
    /**
     * Cached by setStrategy; applyNavigatorConfig reapplies it only when nonzero, so 0 means
     * "leave the navigator's strategy as is".
     */
    public int strategy;
    public int lineWidth = 0;
    /**
     * Screen fractions used as the map center while navigating; setCenter3D and setCenter2D clamp
     * them to the range 0 to 1.
     */
    public float center3DX = 0.5f;
    public float center3DY = 0.75f;
    public float center2DX = 0.5f;
    public final float defaultCenter = 0.5f;
    public float center2DY = 0.5f;
    /**
     * One-shot flag: setSctxRoute sets it and the next showNaviOverlay with a route clears it,
     * delaying that overlay's zoom by 1000 ms.
     */
    public boolean sctxRouteSet = false;
    /**
     * Read once from the static NaviMapMode.curNaviMapMODE when the object is built; later changes
     * to that static value do not update it, and only set3D does.
     */
    public boolean is3D = (NaviMapMode.curNaviMapMODE == 1);
    /**
     * True after startNavigation or simulateNavi, false after stopNavi or arrival; it picks the
     * onLocationChanged branch and decides whether set3D recenters the map.
     */
    public boolean navigating = false;
    /**
     * Set true on arrival and false on start, on simulation or by clearPendingCarUpdate;
     * showDefaultPosition moves an existing car marker only while it is true.
     */
    public boolean pendingCarUpdate = false;
    /**
     * When false, showNaviOverlay only hands the route to the navigator, and simulateNavi skips
     * its two refusal checks.
     */
    public boolean overlayEnabled = true;
    /**
     * Primary car marker bitmap; it is used for virtual fixes, and for real fixes when no
     * alternate bitmap is set.
     */
    public com.didi.map.outer.model.fiftyninebiqhij_2 carMarkerBitmap = null;
    /**
     * Alternate car marker, applied for non-virtual fixes; setAltCarMarkerBitmap only stores it,
     * so it takes effect on the next location or overlay update.
     */
    public com.didi.map.outer.model.fiftyninebiqhij_2 altCarMarkerBitmap = null;
    public NaviListener externalListener = null;
    public NavLogListener logListener = null;
    /**
     * Route geometry used by the zoom helpers; setRouteData and zoomToLeftNaviRoute replace it,
     * and it may stay null.
     */
    public List<LatLng> routePoints = null;
    public List<fiftyninebocevya_2> routeSegments = null;
    /**
     * Cleared by setAutoZoom(false) to stop handleZoomToRoute from zooming on location fixes;
     * explicit zoom calls are unaffected.
     */
    public boolean autoZoomEnabled = true;
    /**
     * When showNaviOverlay gets no route, this position wins over lastLocation as the place to
     * show the car.
     */
    public LatLng orderStartPosition;
    /**
     * Latest fix stored while the map view exists; a virtual fix during navigation clears it to
     * null, so later route-less overlays cannot fall back to it.
     */
    public GpsLocation lastLocation;

    /**
     * Registered on the navigator by the constructor. Each callback is passed to externalListener
     * when one is set, except ten callbacks that are dropped: onStatus, onFlag, onIconReady,
     * onRouteUpdate, onProgressFloat, onFlag2, onTrafficResult, onSetTrafficEvent, onProgress and
     * onAutoChooseChanged. Only onArriveDestination has local side effects.
     */
    public NaviListener internalListener = new NaviListener() {
        @Override
        public void onStart() {
            // The null check is needed because externalListener is optional and
            // setExternalListener can replace it, or set it to null, at any time.
            if (externalListener != null){
                externalListener.onStart();
            }
        }

        @Override
        public void onStatus(int status, String message) {

        }

        @Override
        public void onNaviMessage(String info) {
            if (externalListener != null){
                externalListener.onNaviMessage(info);
            }
        }

        @Override
        public void onFlag(boolean b) {

        }

        @Override
        public void onIconReady(String path, Drawable image, int index) {

        }

        @Override
        public void onIndexChanged(int newIndex) {
            if (externalListener != null){
                externalListener.onIndexChanged(newIndex);
            }
        }

        @Override
        public void onCameraList(String id, ArrayList<CameraDescriptor> cameras) {
            if (externalListener != null){
                externalListener.onCameraList(id,cameras);
            }
        }

        @Override
        public void onPosition(LatLng position) {
            if (externalListener != null){
                externalListener.onPosition(position);
            }
        }

        @Override
        public void onRouteStart() {
            if (externalListener != null){
                externalListener.onRouteStart();
            }
        }

        @Override
        public void onRefresh() {
            if (externalListener != null){
                externalListener.onRefresh();
            }
        }

        @Override
        public void onMapStateChanged(boolean isAlive) {
            if (externalListener != null){
                externalListener.onMapStateChanged(isAlive);
            }
        }

        @Override
        public void onIconUpdate(String path, Drawable icon) {
            if (externalListener != null){
                externalListener.onIconUpdate(path,icon);
            }
        }

        @Override
        public void onNightChanged(boolean isNight) {
            if (externalListener != null){
                externalListener.onNightChanged(isNight);
            }
        }

        @Override
        public void onRouteUpdate(String id, List<LatLng> points) {

        }

        @Override
        public void onCode(int code) {
            if (externalListener != null){
                externalListener.onCode(code);
            }
        }

        @Override
        public void onReady() {
            if (externalListener != null){
                externalListener.onReady();
            }
        }

        @Override
        public void onRouteCallback(String message, NavCallbackInfo info) {
            if (externalListener != null){
                externalListener.onRouteCallback(message,info);
            }
        }

        @Override
        public void onTextInfo(String info) {
            if (externalListener != null){
                externalListener.onTextInfo(info);
            }
        }

        @Override
        public void onRecalculate() {
            if (externalListener != null){
                externalListener.onRecalculate();
            }
        }

        @Override
        public void onTip(String tip) {
            if (externalListener != null){
                externalListener.onTip(tip);
            }
        }

        @Override
        public void onSpeak(String speak) {
            if (externalListener != null){
                externalListener.onSpeak(speak);
            }
        }

        @Override
        public void onTimes(int times, long[] data) {
            if (externalListener != null){
                externalListener.onTimes(times,data);
            }
        }

        @Override
        public void onRouteLoaded() {
            if (externalListener != null){
                externalListener.onRouteLoaded();
            }
        }

        @Override
        public void onPause() {
            if (externalListener != null){
                externalListener.onPause();
            }
        }

        @Override
        public void onVoiceStart() {
            if (externalListener != null){
                externalListener.onVoiceStart();
            }
        }

        @Override
        public void onEventInfo(String info, NavArrivedEventBackInfo event) {
            if (externalListener != null){
                externalListener.onEventInfo(info,event);
            }
        }

        @Override
        public void onResume() {
            if (externalListener != null){
                externalListener.onResume();
            }
        }

        @Override
        public void onNaviRoute(NavRouteResult route) {
            if (externalListener != null){
                externalListener.onNaviRoute(route);
            }
        }

        @Override
        public void onProgressFloat(int type, int total, float progress) {

        }

        @Override
        public void onLocationState(boolean online) {
            if (externalListener != null){
                externalListener.onLocationState(online);
            }
        }

        @Override
        public void onTrafficUpdate() {
            if (externalListener != null){
                externalListener.onTrafficUpdate();
            }
        }

        @Override
        public void onProgressInt(int progress) {
            if (externalListener != null){
                externalListener.onProgressInt(progress);
            }
        }

        @Override
        public void onFlag2(boolean flag) {

        }

        @Override
        public void onTrafficResult(NavigationTrafficResult info) {

        }

        // Reached from the navigator and also from notifyArriveDestination. The external listener
        // is told before local state is reset, so it still sees the manager in its navigating
        // state.
        @Override
        public void onArriveDestination(NavArrivedEventBackInfo info) {
            lg("navigationer onArriveDestination");
            // Lets later showDefaultPosition calls move the existing car marker to each new fix,
            // since navigation no longer drives it.
            pendingCarUpdate = true;
            if (externalListener != null){
                externalListener.onArriveDestination(info);
            }
            // Outside map mode 2, the center goes back to the middle of the screen (0.5, 0.5), the
            // same values stopNavi uses.
            if (mapView != null && mapView.getMap() != null && NaviMapMode.curNaviMapMODE != 2) {
                lg("navigationer onArriveDestination setMapScreenCenterProportion 2d");
                mapView.getMap().fiftyninegpdydhj(0.5f, 0.5f);
            }
            // Cleared before navigator.arriveDestination so that any location fix arriving during
            // or after that call takes the non-navigation branch of onLocationChanged.
            navigating = false;
            navigator.arriveDestination();
            // With the best-bound switch on and isSimulating() true, the cached route is dropped
            // and the navigator is given a null route directly, bypassing showNaviOverlay.
            if (navigator.isSimulating() && NaviSettings.BEST_BOUND_SWITCH) {
                navigator.clearRouteCache();
                navigator.showRoute(null, false);
            }
        }

        @Override
        public void onRouteFailed() {
            if (externalListener != null){
                externalListener.onRouteFailed();
            }
        }

        @Override
        public void onAttach(String id, NavigationAttachResult result, NavEventInfo event) {
            if (externalListener != null){
                externalListener.onAttach(id,result,event);
            }
        }

        @Override
        public void onSetTrafficEvent(List<Long> trafficEvent) {

        }

        @Override
        public void onSetDistanceToNextEvent(int distanceToNextEvent) {
            if (externalListener != null){
                externalListener.onSetDistanceToNextEvent(distanceToNextEvent);
            }
        }

        @Override
        public void onReroute() {
            if (externalListener != null){
                externalListener.onReroute();
            }
        }

        @Override
        public void onVoiceText(String voiceText) {
            if (externalListener != null){
                externalListener.onVoiceText(voiceText);
            }
        }

        @Override
        public void onStateChanged(boolean isActive) {
            if (externalListener != null){
                externalListener.onStateChanged(isActive);
            }
        }

        @Override
        public void onProgress(int total, int progress, long remain) {

        }

        @Override
        public void onAutoChooseChanged(boolean autoRoute) {

        }

        @Override
        public void onNodes(ArrayList<Integer> routeNodes, ArrayList<LatLng> trafficNodes) {
            if (externalListener != null){
                externalListener.onNodes(routeNodes,trafficNodes);
            }
        }
    };

    /**
     * Wall-clock millis of the last gesture release. Its starting value of 0 makes
     * handleZoomToRoute's elapsed-time check pass until the first gesture.
     */
    public long lastActionTime = 0;
    /**
     * Fires after the post-gesture delay. Resetting lastZoomTime first guarantees that the 1500 ms
     * throttle in zoomToLeftNaviRoute cannot swallow this zoom.
     */
    public Runnable zoomRunnable = new Runnable() {

        @Override
        public void run() {
            lg("navigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
            resetLastZoomTime();
            zoomToRouteOrCenter(true);
        }
    };

    /**
     * Called on every gesture release. With a positive delay and the best-bound switch on, each
     * release restarts the timer, so only the last of several quick gestures triggers a zoom;
     * otherwise any pending zoom is cancelled and none is scheduled.
     */
    private void updateActionTime() {
        lg("navigationer updateActionTime");
        lastActionTime = System.currentTimeMillis();
        if (NaviSettings.ZOOM_AMIN_START_DELAY_AFTERGESTURE > 0) {
            if (NaviSettings.BEST_BOUND_SWITCH) {
                if (handler != null) {
                    // Removing before posting keeps at most one zoomRunnable queued; without it
                    // each gesture would add another delayed zoom.
                    handler.removeCallbacks(zoomRunnable);
                    handler.postDelayed(zoomRunnable, NaviSettings.ZOOM_AMIN_START_DELAY_AFTERGESTURE);
                }
                return;
            }
        }
        if (handler != null) {
            handler.removeCallbacks(zoomRunnable);
        }
    }

    /**
     * Gives false whenever isSimulating() is false. Otherwise it gives true if the car is on the
     * route, or if the navigator's distance to routePoints and routeSegments exceeds 0.3; for
     * example 0.5 gives true and 0.2 gives false.
     */
    public final boolean shouldZoomToRoute() {
        boolean ret = false;
        if (!navigator.isSimulating()) {
            return ret;
        }
        if (navigator.isCarOnRoute()) {
            return true;
        } else {
            if (navigator.getDistanceToRoute(routePoints, routeSegments) > 0.3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zooms only when the best-bound switch is on, enough time has passed since the last gesture,
     * and autoZoomEnabled is true. With a delay of 3000 ms, a fix 3500 ms after a gesture only
     * logs (3500 is not above 4000), while a fix 4500 ms after it zooms without forcing.
     */
    public final void handleZoomToRoute(){
        if (NaviSettings.BEST_BOUND_SWITCH) {
            long diff = System.currentTimeMillis() - lastActionTime;
            if (diff > NaviSettings.ZOOM_AMIN_START_DELAY_AFTERGESTURE + 1000) {
                if (autoZoomEnabled) {
                    zoomToRouteOrCenter(false);
                }
            } else {
                lg("navigationer handleZoomToRoute2");
            }
        }
    }

    /**
     * Every handler returns false; only onUp does anything, feeding updateActionTime.
     * registerMapGesture and unregisterMapGesture add and remove this same instance.
     */
    public fiftyninetijbrndeb_2 mapGestureListener = new fiftyninetijbrndeb_2() {
        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            updateActionTime();
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {

        }
    };
    /**
     * For each route result it queues a main-thread check 600 ms later that forces a zoom when the
     * DidiSCTXRouteDriver flag is set, then it immediately hands the route and flag to
     * showNaviOverlay.
     */
    public Navigator.RouteResultListener routeListener = new Navigator.RouteResultListener() {
        @Override
        public void onRouteResult(boolean success, NavRoute route) {

            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DidiSCTXRouteDriver.fiftyninewdfnc) {
                            zoomToRouteOrCenter(true);
                        }
                    }
                }, 600);
            }

            showNaviOverlay(route, success);
        }
    };

    /**
     * Installed by registerStartListener, which startNavigation calls; each route change is drawn
     * through showNaviOverlay with the fail flag false.
     */
    public StartListener startListener = new StartListener() {
        @Override
        public void onRouteChanged(NavRoute route) {
            showNaviOverlay(route, false);
        }
    };

    /**
     * Field initializers, including the two Handlers and the listener objects, run before this
     * body, so the listeners exist when they are registered. NavigationCore.context is static, so
     * the last constructed manager sets it for all users.
     */
    public NaviManager(Context context) {
        this.context = context;
        NavigationCore.context = context.getApplicationContext();
        navigator = NavServiceProvider.getMapService(this.context);
        navigator.setDriverInfo( internalListener);
        navigator.setRouteListener(routeListener);
    }

    /**
     * Plain pass-throughs to the navigator; they dereference navigator without a null check,
     * unlike the guarded setters further down.
     */
    public void setDataListener(DataListener dataListener) {
        navigator.setNaviView(dataListener);
    }

    public void setRouteParam(BundleParams params) {
        navigator.setRouteInfo(params);
    }

    public void setRouteDownloader(com.didi.navi.outer.json.fiftyninebiqhij_2 callback) {
        navigator.setRouteDownloader(callback);
    }

    public void setMandatoryOfflineNavi(int mode) {
        navigator.setPassedIndex(mode);
    }

    public void setRouteIndex(int index) {
        navigator.setRouteIndex(index);
    }

    /**
     * Only caches the points; nothing reaches the navigator until applyRoutePoints or a zoom call
     * uses them.
     */
    public void setRoutePoints(List<LatLng> routePoints) {
        this.routePoints = routePoints;
    }

    /**
     * Caches both lists for shouldZoomToRoute and zoomToLeftNaviRoute without pushing anything to
     * the navigator.
     */
    public void setRouteData(List<LatLng> routePoints, List<fiftyninebocevya_2> routeSegments) {
        this.routePoints = routePoints;
        this.routeSegments = routeSegments;
    }

    public void setDestination(LatLng point) {
        navigator.setDestinationPosition(point);
    }

    public void setAppKey(String key) {
        navigator.setAppKey(key);
    }

    public void setRouteOption(NavOption option) {
        navigator.setRouteOption(option);
    }

    /**
     * These setters skip quietly when navigator is null instead of throwing.
     */
    public void setNavRouteInfo(NavRouteInfo info) {
        if (navigator != null) {
            navigator.setNavRouteInfo(info);
        }
    }

    public void setElectronicEyesEnable(boolean isEnable) {//是否开启电子眼
        if (navigator != null) {
            navigator.setElectriEyesPictureEnable(isEnable);
        }
    }

    public void setCrossingEnlargeEnable(boolean isEnable) {//是否开启路口放大图
        if (navigator != null) {
            navigator.setCrossingEnlargePictureEnable(isEnable);
        }
    }

    public void setXunFeiEnabled(boolean enabled) {
        if (navigator != null) {
            navigator.setKeDaXunFei(enabled);
        }
    }

    public void setTtsListener(NavVoiceListener listener) {
        navigator.setTtsListener(listener);
    }

    /**
     * A value equal to the cached one is ignored, so calling with true at start, when the default
     * is already true, never reaches the navigator.
     */
    public void setUseDefaultRes(boolean useDefaultRes) {
        lg("navigationer setUseDefaultRes bodefault :" + useDefaultRes);
        if (useDefaultRes == this.useDefaultRes) {
            return;
        }
        this.useDefaultRes = useDefaultRes;
        navigator.setUseDefaultRes(useDefaultRes);
    }

    public void setVehicle(String vehicle) {
        navigator.setVehicle(vehicle);
    }

    public void setWayPoints(List<LatLng> wayPoints) {
        navigator.setWayPoints(wayPoints);
    }

    /**
     * Cached as well as forwarded so that applyNavigatorConfig can restore it after resetView.
     */
    public void setStrategy(int strategy) {
        this.strategy = strategy;
        navigator.setStrategy(strategy);
    }

    public void clearRouteCache() {
        if (navigator != null) {
            navigator.clearRouteCache();
        }
    }

    public boolean isMandatoryLocalNav() {
        if (navigator == null) {
            return false;
        }

        return navigator.IsMandatoryLocalNav();
    }

    /**
     * The navigator gets the view first; this.mapView is what the camera and marker code here
     * reads afterwards.
     */
    public void setMapView(MapView mapView) {
        navigator.setMapView(mapView);
        this.mapView = mapView;
    }

    public void setMarkerOverlayVisible(boolean visible) {
        markerOverlayVisible = visible;
        navigator.setMarkerOvelayVisible(visible);
    }

    /**
     * Marks the margins as set so applyNavigatorConfig keeps restoring them.
     */
    public void setLineMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {

        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.lineMarginSet = true;
        navigator.setNavigationLineMargin(marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * Only this call uses the stored width; applyNavigatorConfig pushes a width of 10 on its own.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        navigator.setNavigationLineWidth(lineWidth);
    }

    /**
     * Stores and forwards the mode. While navigating, it reapplies the matching screen center
     * proportion. Switching to 2D also applies a camera update built from (0, 0) outside mode 2
     * when the map is available.
     */
    public void set3D(boolean is3D) {
        // Stored before anything else so a later applyNavigatorConfig pushes the new mode.
        this.is3D = is3D;
        navigator.set3D(is3D);
        if (navigating) {
            if (mapView != null && mapView.getMap() != null && NaviMapMode.curNaviMapMODE != 2) {
                if (this.is3D) {
                    logDetail("navigationer set3D setMapScreenCenterProportion 3d");
                    mapView.getMap().fiftyninegpdydhj(center3DX, center3DY);
                } else {
                    logDetail("navigationer set3D setMapScreenCenterProportion 2d");
                    mapView.getMap().fiftyninegpdydhj(center2DX, center2DY);
                }
            }
        }
        if (!is3D) {
            if (mapView != null && mapView.getMap() != null && NaviMapMode.curNaviMapMODE != 2) {
                mapView.getMap().R0(com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninedybylz(0.0f, 0.0f));
            }
        }
    }

    /**
     * Clamps each coordinate to the range 0 to 1, so (1.4, -0.2) becomes (1, 0). The values are
     * applied only when startNavigation, simulateNavi or set3D next runs while navigating.
     */
    public void setCenter3D(float x, float y) {
        if (x < 0) {
            x = 0;
        } else if (x > 1) {
            x = 1;
        }

        if (y < 0) {
            y = 0;
        } else if (y > 1) {
            y = 1;
        }

        this.center3DX = x;
        this.center3DY = y;
    }

    /**
     * Same clamping as setCenter3D, so (-0.3, 0.6) is stored as (0, 0.6); used whenever is3D is
     * false.
     */
    public void setCenter2D(float x, float y) {
        if (x < 0) {
            x = 0;
        } else if (x > 1) {
            x = 1;
        }

        if (y < 0) {
            y = 0;
        } else if (y > 1) {
            y = 1;
        }

        this.center2DX = x;
        this.center2DY = y;
    }

    /**
     * Stores the range and flags it so applyNavigatorConfig reapplies it after a reset.
     */
    public void setLineWidthRange(int minWidth, int maxWidth) {
        lineMinWidth = minWidth;
        lineMaxWidth = maxWidth;
        lineWidthSet = true;
        navigator.setLineWidthRange(lineMinWidth, lineMaxWidth);
    }

    public void setMode(int mode) {
    }

    /**
     * Stops showDefaultPosition from moving an existing car marker until the next arrival.
     */
    public void clearPendingCarUpdate() {
        pendingCarUpdate = false;
    }

    /**
     * Cancels any pending post-gesture zoom first so it cannot fire right after this explicit
     * update; routePoints may be null here.
     */
    public void applyRoutePoints() {
        if (handler != null) {
            handler.removeCallbacks(zoomRunnable);
        }
        navigator.setRoutePoints(routePoints);
    }

    /**
     * Null fixes are ignored. Of the three branches, only a virtual fix during navigation is
     * forwarded to navigator.onLocationChanged, and every branch that gets past the null check
     * ends with handleZoomToRoute.
     */
    public void onLocationChanged(GpsLocation gpsLocation, int mapType, String coorType) {
        if (gpsLocation == null) {
            return;
        }
        // Without navigation, settings are reapplied and the car is shown at the fix, but only
        // when a map view exists.
        if (!navigating) {  //无导航模式
            applyNavigatorConfig();
            if (mapView != null) {
                logNaviMessage("navigationer onLocationChanged boIsNavigation = false", false);
                lastLocation = gpsLocation;
                showDefaultPosition(new LatLng(gpsLocation.getLatitude(), gpsLocation.getLongitude()), gpsLocation.getDirection());
                // Marker choice: the alternate bitmap for a real fix if one is set, otherwise the
                // primary bitmap, otherwise the navigator default. A virtual fix with only an
                // alternate bitmap therefore gets the default marker.
                if (altCarMarkerBitmap != null && !gpsLocation.isVirtual()) {
                    navigator.setAltCarMarkerBitmap(altCarMarkerBitmap);
                } else {
                    if (carMarkerBitmap != null) {
                        navigator.setAltCarMarkerBitmap(carMarkerBitmap);
                    } else {
                        navigator.setDefaultCarMarker();
                    }
                }
                handleZoomToRoute();
            }
        } else {  //有导航模式
            // During navigation a virtual fix drives the navigator directly. Clearing lastLocation
            // keeps this fix from being used later as a fallback car position.
            if (gpsLocation.isVirtual()) {
                logNaviMessage("navigationer onLocationChanged 1", false);
                if (carMarkerBitmap != null) {
                    navigator.setAltCarMarkerBitmap(carMarkerBitmap);
                } else {
                    navigator.setDefaultCarMarker();
                }
                if (navigator != null) {
                    navigator.onLocationChanged(gpsLocation, mapType, coorType);
                }
                handleZoomToRoute();
                lastLocation = null;
            } else {
                // During navigation a real fix is shown at its position. The alternate marker is
                // applied only when set, and the primary bitmap is not reapplied here.
                logNaviMessage("navigationer onLocationChanged 2", false);
                applyNavigatorConfig();
                if (mapView != null) {
                    lastLocation = gpsLocation;
                    showDefaultPosition(new LatLng(gpsLocation.getLatitude(), gpsLocation.getLongitude()),
                            gpsLocation.getDirection());
                }
                if (altCarMarkerBitmap != null) {
                    navigator.setAltCarMarkerBitmap(altCarMarkerBitmap);
                }
                handleZoomToRoute();
            }
        }
    }

    /**
     * Needs a non-null mapView. It returns early when the map is missing, when isSimulating() is
     * false, or when the car position is null or exactly (0, 0). When isMapReady() is true it
     * calls applyRoutePoints if forced or if the car is near the route; otherwise it calls the
     * throttled zoomToLeftNaviRoute if forced or if shouldZoomToRoute agrees.
     */
    public void zoomToRouteOrCenter(boolean zoomToRoute) {
        if (mapView.getMap() == null || !navigator.isSimulating()) {
            lg("navigationer zoomToRouteOrCenter-1");
            return;
        }

        LatLng currentCarPoint = getCarPosition();
        // Latitude and longitude of exactly 0 are treated as "no position yet", not as a real
        // point.
        if (currentCarPoint == null || (currentCarPoint.latitude == 0 && currentCarPoint.longitude == 0)) {
            return;
        }

        if (navigator.isMapReady()) {
            if (zoomToRoute || navigator.isCarNearRoute(getCarPosition())) {
                lg("navigationer zoomToRouteOrCenter-2: zoomToCar");
                applyRoutePoints();
            } else {
                logNaviMessage("navigationer zoomToRouteOrCenter3", false);
            }
        } else {
            logNaviMessage("navigationer zoomToRouteOrCenter4", false);
            if (zoomToRoute || shouldZoomToRoute()) {
                logNaviMessage("navigationer zoomToRouteOrCenter will zoomToRoute", false);
                zoomToLeftNaviRoute(routePoints, routeSegments);
            }
        }
    }

    public boolean calculateRoute() {
        lg("navigationer calculateRoute");
        return navigator.calculateRoute();
    }

    /**
     * 停止路线规划
     */
    public void stopRouteCalculation() {
        navigator.stopCalcuteRouteTask();
    }

    /**
     * Delegates to navigator.recalculateRoute; stopNavi relies on it as its final step.
     */
    public void clearRouteFromMap() {
        navigator.recalculateRoute();
    }

    public void registerStartListener() {
        navigator.setCalcCallback(startListener);
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void zoomToNaviRoute() {
        navigator.zoomToNaviRoute();
    }

    /**
     * The map is recentered to (0.5, 0.5) outside mode 2 before the navigator stops; navigating is
     * cleared only after navigator.stopNavi returns.
     */
    public void stopNavi() {
        lg("navigationer stopNavi");

        if (mapView != null && NaviMapMode.curNaviMapMODE != 2) {
            DidiMap map = mapView.getMap();
            if (map != null) {
                map.fiftyninegpdydhj(0.5f, 0.5f);
            }
        }
        navigator.stopNavi();
        navigating = false;
        clearRouteFromMap();
    }

    /**
     * With the overlay enabled it returns false without starting unless isSimulating() is true and
     * isMapReady() is false. When it does start it applies the 3D or 2D center, starts the
     * simulation, sets navigating and clears pendingCarUpdate.
     */
    public boolean simulateNavi() {
        lg("navigationer simulateNavi");
        if (overlayEnabled) {
            if (!navigator.isSimulating()) {
                return false;
            }
            if (navigator.isMapReady()) {
                return false;
            }
        }

        // The center fractions are applied before the navigator starts, so the first simulated
        // frame already uses them.
        if (mapView != null && mapView.getMap() != null && NaviMapMode.curNaviMapMODE != 2) {
            if (is3D) {
                logDetail("navigationer simulateNavi setMapScreenCenterProportion 3d");
                mapView.getMap().fiftyninegpdydhj(center3DX, center3DY);
            } else {
                logDetail("navigationer simulateNavi setMapScreenCenterProportion 2d");
                mapView.getMap().fiftyninegpdydhj(center2DX, center2DY);
            }
        }
        navigator.simulateNavi();
        navigating = true;
        pendingCarUpdate = false;
        return true;
    }

    /**
     * Always returns true. The center is set before navigator.startNavi, and startListener is
     * registered afterwards so route changes during navigation are redrawn.
     */
    public boolean startNavigation() {
        lg("navigationer startNavi");
        if (mapView != null && mapView.getMap() != null && NaviMapMode.curNaviMapMODE != 2) {
            if (is3D) {
                logDetail("navigationer startNavi setMapScreenCenterProportion 3d");
                mapView.getMap().fiftyninegpdydhj(center3DX, center3DY);
            } else {
                logDetail("navigationer startNavi setMapScreenCenterProportion 2d");
                mapView.getMap().fiftyninegpdydhj(center2DX, center2DY);
            }
        }
        navigator.startNavi();
        navigating = true;
        pendingCarUpdate = false;
        registerStartListener();
        return true;
    }

    public void startTracking() {
    }

    public void stopSimulation() {
        lg("navigationer stopSimulateNavi");

        navigator.stopSimulateNavi();
    }

    public void syncView() {
    }

    /**
     * With the overlay disabled, the route is handed straight to the navigator and nothing else
     * happens. Otherwise cached settings and the car bitmap are re-applied when isSimulating() is
     * false. Without a route, only a car position is shown: the order start position
     * first, else the last real location.
     */
    public void showNaviOverlay(NavRoute route, boolean isFail) {
        // Early return: with the overlay disabled the navigator draws the route itself, and no
        // settings, marker or zoom handling happens here.
        if (!overlayEnabled) {
            navigator.showRoute(route, isFail);
            return;
        }
        if (!navigator.isSimulating()) {
            applyNavigatorConfig();
            if (carMarkerBitmap != null) {
                navigator.setCarMarkerBitmap(carMarkerBitmap);
            }
        }
        // Settings may already have been reapplied above, but with no map view there is nothing to
        // draw on.
        if (mapView == null) {
            return;
        }
        // With no route, the car is placed at the order start position with direction 0, or else
        // at the last stored fix; if neither exists nothing is shown.
        if (route == null) {
            lg("navigationer showNaviOverlay special");
            if (orderStartPosition != null) {
                showDefaultPosition(orderStartPosition, 0);
            } else if (lastLocation != null) {
                showDefaultPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), lastLocation.getDirection());
                if (altCarMarkerBitmap != null && !lastLocation.isVirtual()) {
                    navigator.setAltCarMarkerBitmap(altCarMarkerBitmap);
                } else {
                    if (carMarkerBitmap != null) {
                        navigator.setAltCarMarkerBitmap(carMarkerBitmap);
                    } else {
                        navigator.setDefaultCarMarker();
                    }
                }
            }
            return;
        }

        // The navigator always gets the route, but it is added to the map only when it did not
        // fail; an exception from addToMap is logged and drawing continues.
        navigator.showRoute(route, isFail);
        if (!isFail) {
            try {
                navigator.addToMap(mapView.getMap(), isFail);
            } catch (Exception e) {
                lg("navigationer addToMap exception e:" + e.getMessage());
            }
        }
        lg("navigationer showNaviOverlay zoomToRoute");
        // After setSctxRoute the zoom is deferred 1000 ms on the main thread and runs only if the
        // DidiSCTXRouteDriver flag is still set then; otherwise it zooms at once, subject to the
        // 1500 ms throttle.
        if (sctxRouteSet) {
            sctxRouteSet = false;
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DidiSCTXRouteDriver.fiftyninewdfnc) {
                        zoomToLeftNaviRoute(routePoints, routeSegments);
                    }
                }
            }, 1000);
        } else {
            zoomToLeftNaviRoute(routePoints, routeSegments);
        }
        lg("navigationer showNaviOverlay setIsEraseLine true --- " + navigator.isMapReady());
        // Line erasing follows the best-bound switch, so it is turned on exactly when that switch
        // is on.
        navigator.setEraseLine(NaviSettings.BEST_BOUND_SWITCH);
    }

    public void setTrafficEnable(boolean enabled) {
    }

    /**
     * Time of the last zoom that actually reached the navigator; zoomToLeftNaviRoute skips calls
     * within 1500 ms of it, and resetLastZoomTime sets it to 0 to lift the limit.
     */
    public long lastZoomTime = 0;

    /**
     * The new points are stored even when the zoom is throttled. Example: calls at 10000, 11000
     * and 11600 ms zoom, skip, then zoom, since 11000 − 10000 is not above 1500 but 11600 − 10000
     * is.
     */
    public void zoomToLeftNaviRoute(List<LatLng> points, List<fiftyninebocevya_2> segments) {
        if (handler != null) {
            handler.removeCallbacks(zoomRunnable);
        }
        this.routePoints = points;
        this.routeSegments = segments;
        lg("navigationer zoomToLeftNaviRoute");
        if ((System.currentTimeMillis() - lastZoomTime) > 1500) {
            lastZoomTime = System.currentTimeMillis();
            if (navigator != null) {
                navigator.zoomToLeftRoute(routePoints, routeSegments);
            }
        }
    }

    /**
     * Moves the camera only when isSimulating() is true, the map view and map exist, and the
     * navigator has a car position; in map mode 2 it does nothing.
     */
    public void moveCameraToCar() {
        if (!navigator.isSimulating()) {
            return;
        }
        if (mapView == null) {
            return;
        }
        if (mapView.getMap() == null) {
            return;
        }
        LatLng pnt = navigator.getCarPosition();
        if (pnt == null) {
            return;
        }
        if (NaviMapMode.curNaviMapMODE != 2) {
            mapView.getMap().R0(com.didi.map.outer.map.fiftynineeokcbje_2.fiftyninenvcdvzxzu(pnt));
        }
    }

    /**
     * Clears the navigator's route state, then marks the route so showNaviOverlay defers its zoom
     * by 1000 ms.
     */
    public void setSctxRoute(NavRoute route) {
        logDetail("navigationer setNaviRoute4Sctx boCancelTask=false");
        if (navigator != null) {
            navigator.clearRouteState();
        }
        sctxRouteSet = true;
        showNaviOverlay(route, false);
    }

    /**
     * Cached as well as forwarded because showNaviOverlay and onLocationChanged reapply it later.
     */
    public void setCarMarkerBitmap(com.didi.map.outer.model.fiftyninebiqhij_2 bitmap) {
        lg("navigationer setCarMarkerBitmap");
        this.carMarkerBitmap = bitmap;
        navigator.setCarMarkerBitmap(bitmap);
    }

    /**
     * Only cached; the next onLocationChanged or route-less showNaviOverlay applies it.
     */
    public void setAltCarMarkerBitmap(com.didi.map.outer.model.fiftyninebiqhij_2 bitmap) {
        lg("navigationer setCarMarkerBitmap");
        this.altCarMarkerBitmap = bitmap;
    }

    /**
     * Unchanged values are ignored; a change is forwarded through navigator.setNightMode, which
     * applyNavigatorConfig also feeds from this field.
     */
    public void setNavOverlayVisible(boolean visible) {
        lg("navigationer setNavOverlayVisible visible:" + visible);
        if (visible == navOverlayVisible) {
            return;
        }
        this.navOverlayVisible = visible;
        navigator.setNightMode(navOverlayVisible);
    }

    /**
     * Read by showNaviOverlay and simulateNavi; nothing is sent to the navigator here.
     */
    public void setOverlayEnabled(boolean enabled) {
        this.overlayEnabled = enabled;
    }

    public void setOffRouteEnabled(boolean enabled) {
        navigator.setOffRouteEnable(enabled);
    }

    public void setCarSmoothEnable(boolean boSmoothCar) {
        lg("navigationer setCarSmoothEnable boSmoothCar :" + boSmoothCar);
        this.carSmooth = boSmoothCar;
        navigator.setCarSmooth(boSmoothCar);
    }

    /**
     * The position is always stored, but it is drawn immediately only when isSimulating() is true,
     * no route is loaded and a map view exists; otherwise the next route-less showNaviOverlay uses
     * it.
     */
    public void setOrderStartPosition(LatLng position) {
        lg("navigationer setOrderStartPosition");
        this.orderStartPosition = position;
        if (navigator.isSimulating()) {
            if (navigator.getCurrentRoute() == null) {
                if (mapView != null && orderStartPosition != null) {
                    showDefaultPosition(orderStartPosition, 0);
                }
            }
        }
    }

    /**
     * When the navigator has no car marker, initMap creates one at pos, which needs a non-null
     * mapView. An existing marker moves only while pendingCarUpdate is true, so before the first
     * arrival repeated calls leave it in place.
     */
    public final void showDefaultPosition(LatLng pos, float direction) {
        logNaviMessage("navigationer showDefaultPosition", false);
        if (navigator.getCarMarker() == null) {
            logNaviMessage("navigationer showDefaultPosition1", false);
            navigator.initMap(mapView.getMap(), pos, direction);
        } else {
            logNaviMessage("navigationer showDefaultPosition2", false);
            if (pendingCarUpdate) {
                navigator.updateDefaultPosition(pos, direction);
            }
        }

    }

    /**
     * Does nothing while isSimulating() is true. Otherwise resetView runs first and every cached
     * setting is pushed again: line width 10, overlay flag, smoothing, resources, marker
     * visibility, route line on, a nonzero strategy, the width range and margins if set, and the
     * 3D mode.
     */
    public final void applyNavigatorConfig() {
        if (navigator.isSimulating()) {
            return;
        }
        navigator.resetView();
        navigator.setNavigationLineWidth(10);
        navigator.setNightMode(navOverlayVisible);
        navigator.setCarSmooth(carSmooth);
        navigator.setUseDefaultRes(useDefaultRes);
        navigator.setMarkerOvelayVisible(markerOverlayVisible);
        navigator.setShowRouteLine(true);
        if (strategy != 0) {
            navigator.setStrategy(strategy);
        }
        if (lineWidthSet) {
            navigator.setLineWidthRange(lineMinWidth, lineMaxWidth);
        }
        navigator.set3D(is3D);
        if (lineMarginSet) {
            navigator.setNavigationLineMargin(marginLeft, marginTop, marginRight, marginBottom);
        }
    }

    public void setExternalListener(NaviListener listener) {
        externalListener = listener;
    }

    public NavRoute getCurrentRoute() {
        return navigator.getCurrentRoute();
    }

    public com.didi.map.outer.model.fiftyninepovfg_2 getCarMarker() {
        return this.navigator.getCarMarker();
    }

    public void removeFromMap() {
        navigator.removeFromMap();
    }

    public void refreshView() {
        if (navigator != null) {
            navigator.refreshView();
        }
    }

    public void setStartLocation(GpsLocation location) {
        navigator.setStartPosition(location);
    }

    public LatLng getCarPosition() {
        return navigator.getCarPosition();
    }

    public long getElapsedTime() {
        return navigator.getElapsedTime();
    }

    /**
     * Returns -1 when no route is loaded, so callers can tell a missing route from a real time.
     */
    public int getRouteTime() {
        if (navigator.getCurrentRoute() == null) {
            return -1;
        }
        return navigator.getCurrentRoute().getTime();
    }

    public int getNaviBarHeight() {
        return navigator.getNaviBarHight();
    }

    /**
     * Returns 0 without a navigator; the remaining time is narrowed to int by the cast.
     */
    public int getRemainTime() {
        return navigator != null ? (int) navigator.getRemainTime() : 0;
    }

    public String getSdkVersion() {
        return navigator.getVersion();
    }

    /**
     * Needs a non-null mapView; the same listener instance is used so unregisterMapGesture can
     * remove it.
     */
    public void registerMapGesture() {
        DidiMap aMap = mapView.getMap();
        if (aMap != null) {
            aMap.addMapGestureListener(mapGestureListener);
        }
    }

    public long getNaviDestinationId() {
        return navigator.getNaviDestinationId();
    }

    public void unregisterMapGesture() {
        DidiMap aMap = mapView.getMap();
        if (aMap != null) {
            aMap.removeMapGestureListener(mapGestureListener);
        }
    }

    /**
     * Runs a synthetic arrival, with an empty info object, through internalListener, so the local
     * resets and the forward to the external listener both happen.
     */
    public void notifyArriveDestination() {
        if (internalListener != null) {
            internalListener.onArriveDestination(new NavArrivedEventBackInfo());
        }
    }

    public void resetLastZoomTime() {
        lastZoomTime = 0;
    }

    /**
     * Returns null, and logs, when no route is loaded.
     */
    public LatLng getRouteStartPoint() {
        if (navigator.getCurrentRoute() == null) {
            lg("navigationer getRouteStartPoint error");
            return null;
        } else {
            return navigator.getCurrentRoute().getOriginPos();
        }
    }

    public LatLng getRouteDestPoint() {
        if (navigator.getCurrentRoute() == null) {
            lg("navigationer getRouteDestPoint error");
            return null;
        } else {
            return navigator.getCurrentRoute().getDestinationPos();
        }
    }

    /**
     * Returns null when there is no route, when RouteIdUtils reports an empty route id, or when
     * the route has no points; otherwise it returns the first route point.
     */
    public LatLng getRouteFirstPoint() {
        if (navigator.getCurrentRoute() == null || RouteIdUtils.isEmptyRouteId(navigator.getCurrentRoute().getRouteId())
                || navigator.getCurrentRoute().getRoutePoints() == null) {
            lg("navigationer getRouteFirstPoint return error 1");
            return null;
        }

        List<LatLng> points = navigator.getCurrentRoute().getRoutePoints();
        if ((points != null) && (points.size() != 0)) {
            return points.get(0);
        }
        lg("navigationer getRouteFirstPoint return error 2");
        return null;
    }

    public void setLogListener(NavLogListener listener) {
        this.logListener = listener;
    }

    public void setAutoChooseRoute(boolean autoChooseRoute) {
        navigator.setAutoChooseNaviRoute(autoChooseRoute);
    }

    public void setAutoZoom(boolean boAutoZoom) {
        this.autoZoomEnabled = boAutoZoom;
    }

    /**
     * Shorthand for a type-1 log that is also written to the log file.
     */
    public void lg(String text) {
        logNaviMessage(text, true);
    }

    /**
     * Sends the text to the log listener as type 1 and, when writeFile is true, also to
     * LogFileWriter.
     */
    public void logNaviMessage(String text, boolean writeFile) {
        dispatchLog(1, text);
        if (writeFile) {
            LogFileWriter.writeWlLog(text);
        }
    }

    /**
     * Type-2 messages go only to the log listener, never to the file.
     */
    public void logDetail(String text) {
        dispatchLog(2, text);
    }

    /**
     * Messages are dropped when no log listener is set.
     */
    public void dispatchLog(int type, String text) {
        if (logListener != null) {
            logListener.onLog(type, text);
        }
    }

    /**
     * Hands the route straight to the navigator, skipping the settings, marker and zoom handling
     * of showNaviOverlay.
     */
    public void setRoute(NavRoute route) {
        if (navigator != null) {
            navigator.showRoute(route, false);
        }
    }

    public boolean isPendingCarUpdate() {
        return pendingCarUpdate;
    }

    /**
     * Order matters: route calculation stops first, the overlay is removed, simulation and
     * navigation stop (stopNavi also recenters and clears the route), and the view is refreshed
     * last.
     */
    public void destroy() {
        stopRouteCalculation();
        removeFromMap();
        stopSimulation();
        stopNavi();
        refreshView();
    }

    /**
     * Status updates are dropped when there is no navigator.
     */
    public void forwardStatusUpdate(String provider, int status, String message) {
        if (navigator == null) {
            return;
        }

        navigator.onStatusUpdate(provider, status, message);
    }
}
