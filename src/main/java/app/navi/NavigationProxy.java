/*
 * Wraps a navigation engine built for one map and key, and forwards display, lifecycle, order,
 * zoom, route-data and callback calls to it. createDelegate builds the engine in the constructor,
 * and a listener handed to the map builds it again, so the engine field can be replaced while the
 * proxy lives. Every forwarding method checks the engine for null first. When creation has failed,
 * setters do nothing and getters return fixed defaults. A rebuilt engine gets none of the settings
 * or callbacks given to the one before it; destroy passes the listener to map.X and destroys
 * whichever engine is current.
 */
package app.navi;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.fiftyninetijbrndeb_2;

import java.util.List;

import callback.AttachRouteCallback;
import callback.RouteChangeCallback;
import callback.RoutePassPointInfoCallback;
import callback.RoutePersonalCallback;
import engine.NavigationEngine;
import logging.NavLogger;
import route.RouteElement;

public class NavigationProxy {

    /**
     * Set by createDelegate in the constructor and each time the listener runs; null while
     * creation has failed, which is the condition every method below tests.
     */
    public NavigationEngine engine;
    /**
     * Kept so the listener can take a Context from it and so destroy can pass the listener back to
     * it.
     */
    public Map map;
    /**
     * Held so the same instance given to fiftyninegazqxbo in the constructor is the one passed to
     * X in destroy.
     */
    public Map.fiftyninepovfg_2 mapVendorListener;

    public NavigationProxy(Context context, final Map map, final String key) {
        this.map = map;
        // The first engine is built from the constructor's Context; any later one uses the Context
        // the map returns.
        createDelegate(context, map, key);
        // Recreate the engine whenever the map vendor changes.
        mapVendorListener = new Map.fiftyninepovfg_2() {
            @Override
            public void fiftynineiwnxg(MapVendor mapVendor) {
                // Takes the Context from the map rather than the constructor argument, so the
                // listener holds no reference to the Context it was first given. The engine from
                // before the switch is destroyed before it is replaced, and any
                // properties or callbacks set on it do not carry over to the new one.
                if (engine != null) {
                    engine.destroy();
                }
                createDelegate(NavigationProxy.this.map.fiftynineecbuxm(), NavigationProxy.this.map, key);
            }
        };
        // This is the only place the listener is attached; destroy is the only place it is handed
        // back.
        map.fiftyninegazqxbo(mapVendorListener);
    }

    // Leaves the engine null when it cannot be created; every call below is then a no-op.
    public final void createDelegate(Context context, Map map, String key) {
        try {
            // Any Exception from the factory leaves engine null instead of propagating, including
            // one thrown inside the listener after the previous engine was already destroyed;
            // Errors are not caught.
            engine = SctxFactory.createPassenger(context, map, key);
        } catch (Exception e) {
            engine = null;
        }
    }

    public void show() {
        if (engine != null) {
            engine.show();
        }
    }

    public void hide() {
        if (engine != null) {
            engine.hide();
        }
    }


    public long getCurrentRouteId() {
        if (engine != null) {
            return engine.getCurrentRouteId();
        }
        // 0 is returned with no engine, so callers cannot tell a missing engine from a route id of
        // 0.
        return 0L;
    }

    /**
     * The proxy keeps no visibility state of its own; it asks the current engine, and reports
     * false when there is none.
     */
    public boolean isShown() {
        if (engine != null) {
            return engine.isShown();
        }
        return false;
    }

    /**
     * Lifecycle calls reach only the engine that exists at the time; one built later by the
     * listener has not received earlier onResume or onPause calls.
     */
    public void onResume() {
        if (engine != null) {
            engine.onResume();
        }
    }

    public void onPause() {
        if (engine != null) {
            engine.onPause();
        }
    }

    public void destroy() {
        if (map != null && mapVendorListener != null) {
            // Uses the listener instance stored at construction, then destroys the current engine,
            // which may be a rebuilt one rather than the first.
            map.X(mapVendorListener);
        }
        if (engine != null) {
            engine.destroy();
        }
    }

    public int getOrderStage() {
        if (engine != null) {
            return engine.getOrderStage();
        }
        return 0;
    }

    /**
     * Each of the four setOrderProperty overloads adds one trailing string argument and calls the
     * engine overload with the same parameters; the proxy fills in no defaults for the shorter
     * forms.
     */
    public void setOrderProperty(String mainOId, int orderStage, int driverStatus, LatLng pStart, LatLng pEnd, LatLng driverLocation, String phoneNumber, long countDownTime) {
        if (engine != null) {
            engine.setOrderProperty(mainOId, orderStage, driverStatus, pStart, pEnd, driverLocation, phoneNumber, countDownTime);
        }
    }

    public void setOrderProperty(String mainOId, int orderStage, int driverStatus, LatLng pStart, LatLng pEnd, LatLng driverLocation, String phoneNumber, long countDownTime, String isException) {
        if (engine != null) {
            engine.setOrderProperty(mainOId, orderStage, driverStatus, pStart, pEnd, driverLocation, phoneNumber, countDownTime, isException);
        }
    }

    public void setOrderProperty(String mainOId, int orderStage, int driverStatus, LatLng pStart, LatLng pEnd, LatLng driverLocation, String phoneNumber, long countDownTime, String isException, String bubbleWording) {
        if (engine != null) {
            engine.setOrderProperty(mainOId, orderStage, driverStatus, pStart, pEnd, driverLocation, phoneNumber, countDownTime, isException, bubbleWording);
        }
    }

    public void setOrderProperty(String mainOId, int orderStage, int driverStatus, LatLng pStart, LatLng pEnd, LatLng driverLocation, String phoneNumber, long countDownTime, String isException, String bubbleWording, String orderStages) {
        if (engine != null) {
            engine.setOrderProperty(mainOId, orderStage, driverStatus, pStart, pEnd, driverLocation, phoneNumber, countDownTime, isException, bubbleWording, orderStages);
        }
    }

    public void setAutoZoomToNaviRoute(boolean value) {
        if (engine != null) {
            engine.setAutoZoomToNaviRoute(value);
        }
    }

    public int getLeftEta() {
        if (engine != null) {
            return engine.getLeftEta();
        }
        return 0;
    }

    public int getLeftDistance() {
        if (engine != null) {
            return engine.getLeftDistance();
        }
        return 0;
    }

    public String getSubBubbleInfo() {
        if (engine != null) {
            return engine.getSubBubbleInfo();
        }
        // Empty string rather than null when there is no engine.
        return "";
    }

    public boolean isAutoZoomToNaviRoute() {
        if (engine != null) {
            return engine.isAutoZoomToNaviRoute();
        }
        // Unlike the other boolean getter, the fallback here is true, so a missing engine reports
        // auto-zoom as on.
        return true;
    }

    public void setCarMarkerBitmap(BitmapDescriptor bmp) {
        if (engine != null) {
            engine.setCarMarkerBitmap(bmp);
        }
    }

    public fiftyninetijbrndeb_2 getCarMarker() {
        if (engine != null) {
            return engine.getCarMarker();
        }
        // Callers must null-check the marker, since null comes back whenever engine is null.
        return null;
    }

    public void setZoomPoints(List<LatLng> zoomPoints) {
        if (engine != null) {
            engine.setZoomPoints(zoomPoints);
        }
    }

    public void setZoomPointsElements(List<LatLng> zoomPoints, List<RouteElement> routeElements) {
        if (engine != null) {
            engine.setZoomPointsElements(zoomPoints, routeElements);
        }
    }

    public void zoomToNaviRoute(List<LatLng> zoomPoints) {
        if (engine != null) {
            engine.zoomToNaviRoute(zoomPoints);
        }
    }

    public void zoomToNaviRoute(List<LatLng> zoomPoints, List<RouteElement> routeElements) {
        if (engine != null) {
            engine.zoomToNaviRoute(zoomPoints, routeElements);
        }
    }

    @Deprecated
    public void zoomToNaviRoute() {
        if (engine != null) {
            engine.zoomToNaviRoute();
        }
    }

    public void setPsgBizType(int bizType) {
        // Early-return form of the same null guard used elsewhere; the behaviour is the same.
        if (engine == null) {
            return;
        }
        engine.setPsgBizType(bizType);
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (engine != null) {
            engine.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    public void setEraseHistoryTrack(boolean value) {
        if (engine != null) {
            engine.setEraseHistoryTrack(value);
        }
    }

    public void setCarAnimateDuration(int duration) {
        if (engine != null) {
            engine.setCarAnimateDuration(duration);
        }
    }

    public void setTrafficDownloaderEnabled(boolean enable) {
        if (engine != null) {
            engine.setTrafficDownloaderEnabled(enable);
        }
    }

    public byte[] getOrderRouteRequest() {
        if (engine != null) {
            return engine.getOrderRouteRequest();
        }
        // A new empty array on each call instead of null, so callers can read its length without a
        // null check.
        return new byte[0];
    }

    public void setOrderRouteResponse(byte[] bytes) {
        // The bytes reach only the engine present now; an engine rebuilt later by the listener
        // starts without them.
        if (engine != null) {
            engine.setOrderRouteResponse(bytes);
        }
    }

    public void setDebugUrls(boolean value) {
        if (engine == null) {
            return;
        }
        engine.setDebugUrls(value);
    }

    public void setGlobalOmegaHashMapParams(java.util.Map<String, Object> param) {
        if (engine != null) {
            engine.setGlobalOmegaHashMapParams(param);
        }
    }

    public int getOrderRouteParseRet() {
        if (engine != null) {
            return engine.getOrderRouteParseRet();
        }
        // -1 marks the no-engine case, unlike the 0 returned by the other numeric getters.
        return -1;
    }

    public void setOrderRouteResponse(byte[] bytes, boolean isBackUp) {
        if (engine == null) {
            return;
        }
        engine.setOrderRouteResponse(bytes, isBackUp);
    }

    public void setGlobal(boolean global) {
        if (engine != null) {
            engine.setGlobal(global);
        }
    }

    public void setClientVersion(String version) {
        if (engine == null) {
            return;
        }
        engine.setClientVersion(version);
    }

    public void setAttachRouteCallback(AttachRouteCallback attachRouteCallback) {
        // A callback is bound to the current engine only; after the listener rebuilds it, this
        // setter and the callback setters below must be called again to have any effect.
        if (engine != null) {
            engine.setAttachRouteCallback(attachRouteCallback);
        }
    }

    public LatLng getCurrentDriverPosition() {
        if (engine != null) {
            return engine.getCurrentDriverPosition();
        }
        // null, not a default position, when there is no engine.
        return null;
    }

    public void setRoutePersonalCallback(RoutePersonalCallback routePersonalCallback) {
        if (engine == null) {
            return;
        }
        engine.setRoutePersonalCallback(routePersonalCallback);
    }

    public void setRoutePassPointInfoCallback(RoutePassPointInfoCallback listener) {
        if (engine != null) {
            engine.setRoutePassPointInfoCallback(listener);
        }
    }

    public void setRouteChangeCallback(RouteChangeCallback callback) {
        if (engine != null) {
            engine.setRouteChangeCallback(callback);
        }
    }

    public void setProductId(String pid) {
        if (engine != null) {
            engine.setProductId(pid);
        }
    }

    public void setCountryId(String cid) {
        if (engine != null) {
            engine.setCountryId(cid);
        }
    }

    public void setNavLogger(NavLogger navLogger) {
        // Like every setter here, this is dropped without notice when engine is null, and nothing
        // records that the call was skipped.
        if (engine != null) {
            engine.setNavLogger(navLogger);
        }

    }
}
