/*
 * Contract between navigation logic and a map view. The on-prefixed methods report events such as
 * arrival, rerouting, route changes, traffic, speed and step progress. The set-prefixed methods
 * switch display and sound options such as follow, overview, night, traffic and zoom. isVisible is
 * the only member that returns a value. requestRoute and setDataListener are the only members that
 * take callback objects, so replies come back through those objects rather than through return
 * values.
 */
package app.callback7;

import android.graphics.drawable.Drawable;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.NavArrivedEventBackInfo;
import com.didi.common.navigation.data.NavSpeedInfo;
import com.didi.common.navigation.data.NavigationTrafficResult;

import model.NavDataListener;
import model.RouteEvent;
import model.RouteRequestCallback;

import java.util.List;

public interface NaviCallback {
    boolean isVisible();

    void onArrived(NavArrivedEventBackInfo info);

    /**
     * Carries the same arrival info type as onArrived, paired with a String id.
     */
    void onArrivedWithInfo(String id, NavArrivedEventBackInfo info);

    void onBusy();

    void onCarLocation();

    void onError();

    void onFirstRoute();

    void onHide();

    void onHighlight(String id);

    /**
     * The int index arrives with a long array, and nothing in the signature ties the array's
     * length to that index.
     */
    void onIndexes(int index, long[] values);

    void onLoaded();

    void onNaviReady();

    void onNaviStop();

    void onPageChanged(int page);

    void onRemove(String id);

    void onRerouteStart();

    void onReset();

    void onRouteChanged();

    void onRouteEvent(RouteEvent routeEvent);

    void onRouteHidden();

    /**
     * Routes are identified by a String id here and in onHighlight, onRemove and onSwitch, not by
     * a numeric id.
     */
    void onRoutePoints(String routeId, List<LatLng> points);

    void onRouteRefresh();

    void onRouteStart();

    void onRouteUpdate();

    void onSetDistanceToNextEvent(int distance);

    void onSetTrafficEvent(List<Long> eventIds);

    void onShow();

    void onSpeedInfo(NavSpeedInfo navSpeedInfo);

    void onStepIndex(int index);

    void onSwitch(String id);

    void onTimeUpdate(int value, int extra, long timestamp);

    void onTipShow(String tip);

    void onTrafficResult(NavigationTrafficResult navigationTrafficResult);

    void onTrafficTip(String tip);

    void onWarning(int code, String message);

    void onZoomChanged(int level, int type, float scale);

    /**
     * Returns nothing, so the answer for the route can only reach the caller through the
     * RouteRequestCallback passed in.
     */
    void requestRoute(String routeId, RouteRequestCallback callback);

    void setAutoZoom(boolean enabled);

    void setCameraVisible(boolean visible);

    void setCarMarkerVisible(boolean visible);

    /**
     * The interface keeps no state, so whether a second call replaces or adds a listener is left
     * to the implementing class.
     */
    void setDataListener(NavDataListener listener);

    void setDisplayMode(boolean enabled, boolean animated, int mode);

    void setFollowMode(boolean enabled);

    void setLabelVisible(boolean visible);

    void setLayerVisible(boolean visible, boolean animated);

    void setMuted(boolean muted);

    void setNightMode(boolean enabled);

    void setOverlayIcon(String id, Drawable icon, int level);

    void setOverviewMode(boolean enabled, boolean animated);

    void setRouteIcon(String id, Drawable icon);

    void setSoundEnabled(boolean enabled);

    void setStatus(int status);

    void setTrafficLevel(int level);

    void setTrafficMode(boolean enabled);

    void setZoomLevel(int level);
}
