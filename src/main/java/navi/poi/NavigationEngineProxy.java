/*
 * Wraps a lazily created car navigation engine. initialize builds the PoiHelper bootstrap. The
 * first startNav creates the engine from it, applies any pending config, wires in the listener,
 * the bootstrap engine and the request, and then starts with the route. Most other methods forward
 * only when the engine exists and otherwise return a fixed default such as false, -1, 0, null, an
 * empty string, an empty list or the fail code. The route and data updates, startNav, stopNav and
 * initialize synchronize on the proxy, while several getters do not. initialize must run before
 * startNav, because startNav dereferences bootstrap.
 */
package navi.poi;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import callback.NavigationListener;
import guidance.RouteInfo;
import app.guide.Route;
import j3.EngineListener;
import naviengine.NaviInfo;
import settings.NavSettings;

import java.util.ArrayList;
import java.util.List;

public class NavigationEngineProxy {
    /**
     * Kept so startNav can hand it to an engine that is created later.
     */
    public NavigationListener listener;
    /**
     * Null until the first startNav. No method here sets it back to null, so stopNav and destroy
     * leave the same instance for a later startNav to reuse.
     */
    public com.didi.hawiinav.core.engine.car.fiftynineeokcbje_2 carEngine;
    public PoiHelper bootstrap;
    /**
     * Stored so that a config set before the engine exists is applied when startNav creates it.
     */
    public com.didi.hawiinav.core.engine.car.fiftyninegpdydhj_2 confPendingSet = null;

    public synchronized void updateRoute(Route route) {
        if (carEngine != null) {
            carEngine.fiftyninerfudc(route);
        }
    }

    public void setEngineListener(EngineListener listener){
        if(carEngine != null)
            carEngine.x(listener);
    }

    public synchronized boolean applyRouteOption(Route route, boolean fullLoad, int segmentSize ) {
        if (carEngine != null)
            return carEngine.fiftyninepovxnhvbh(route, fullLoad, segmentSize);

        return false;
    }

    public int getPassedIndex() {
        // -1 means no engine; it is not a real index.
        int idx = -1;
        if ( carEngine != null )
            idx = carEngine.getRecentlyPassedIndex();

        return idx;
    }

    public synchronized void updateEngineData(int dataType, Object object) {
        if (carEngine != null)
            carEngine.fiftynineiqsaxyqy(dataType, object);
    }

    public synchronized int queryRoute(Route route) {
        // The call fails unless an engine exists to answer it.
        int result = swig_hawiinav_didiConstants.NG_RET_FAIL;

        if (carEngine != null)
            result = carEngine.fiftynineoiextd(route);
        return result;
    }

    public boolean isReady() {
        boolean isReady = false;
        if ( carEngine != null ) {
            isReady = carEngine.k();
        }

        return isReady;
    }

    public int getIndexByTime(long time) {
        // The default 0 looks the same as a real position 0.
        int pos = 0;
        if ( carEngine != null ) {
            pos = carEngine.B(time);
        }
        return pos;
    }

    public void switchRoadType(int tollroad, int highway) {
        if (carEngine != null) {
            carEngine.SwitchToRoadType(tollroad, highway);
        }
    }

    public RouteInfo getRouteInfo(long routeId) {
        RouteInfo info = null;
        if ( carEngine != null ) {
            info = carEngine.v(routeId);
        }

        return info;
    }

    public void destroy() {
        // Exceptions are caught and printed, so teardown never throws to the caller.
        try {
            if ( carEngine != null ) {
                carEngine.fiftyninezkhjb();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void pushData(String type, byte[] data, long timestamp) {
        if (carEngine != null) {
            carEngine.D(type, data, timestamp);
        }
    }

    public synchronized List<ReasonForUnreasonableRouteIconParam> getUnreasonableIcons(String data) {
        // Without an engine, a new empty list is returned on each call. Otherwise the engine's
        // list is returned as given.
        List<ReasonForUnreasonableRouteIconParam> list = new ArrayList<>();
        if (carEngine == null) {
            return list;
        }

        return carEngine.o(data);
    }

    public void setPlayPriority(boolean enabled) {
        if (carEngine != null)
            carEngine.setNeedIncreasePlayPriority(enabled);
    }

    public void clearState() {
        if (carEngine != null)
            carEngine.fiftyninecbzrjm();
    }

    public void setTtsVoice(String voiceData) {
        if (carEngine != null) {
            carEngine.c(voiceData);
        }
    }

    public synchronized void startNav(Route route, boolean notifyRealMapEngine) {
        // The identity string tells proxy instances apart in the log.
        HWLog.fiftyninenvcdvzxzu("navsdk", "startNav ,this:" + toString());
        // Built only once. The pending config is applied here at creation; later changes go
        // through setPendingConfig.
        if ( carEngine == null ) {
            carEngine = new com.didi.hawiinav.core.engine.car.fiftynineeokcbje_2(bootstrap);
            carEngine.fiftyninebocevya(confPendingSet);
        }

        // Listener, bootstrap engine and request are set on every start, so a reused engine picks
        // up the current ones.
        carEngine.n(listener);
        carEngine.m(bootstrap.getCarEngine());
        carEngine.d0(bootstrap.createRequest());
        carEngine.A(route);
    }

    public synchronized void initialize(EngineProvider provider, Context ctx) {
        // Each call replaces bootstrap. An engine that already exists keeps the helper it was
        // constructed with.
        bootstrap = new PoiHelper();
        bootstrap.init(provider, ctx);
    }

    public void setRouteListener(@NonNull NavigationListener listener) {
        this.listener = listener;
        // Before initialize, bootstrap misses the listener, but the engine still receives it at
        // the next startNav.
        if ( bootstrap != null )
            bootstrap.setListener(listener);
    }

    public void setPendingConfig(com.didi.hawiinav.core.engine.car.fiftyninegpdydhj_2 confPending) {
        confPendingSet = confPending;
        // Also pushed at once to a running engine, so the order relative to startNav does not
        // matter.
        if ( carEngine != null ) {
            carEngine.fiftyninebocevya(confPendingSet);
        }
    }

    public String getNaviContext() {
        // Empty string when there is no engine.
        String ctxInfo = "";
        if (carEngine != null) {
            ctxInfo = carEngine.getNaviContext();
        }
        return ctxInfo;
    }

    public void setRecordEnabled(boolean val) {
        if (carEngine != null)
            carEngine.fiftyninekbkulde(val);
    }

    public synchronized void stopNav() {
        // Logs and stops only when an engine exists.
        if ( carEngine != null ) {
            HWLog.fiftyninenvcdvzxzu("navsdk", "stop nav ,this:" + toString());
            carEngine.stopNavi();
        }
    }

    public String getRouteText(long routeId) {
        if ( carEngine == null )
            return null;

        return carEngine.L(routeId);
    }

    public void setPassPointNavMode(int passNavMode) {
        HWLog.fiftyninenvcdvzxzu("hw", "setPassPointNavMode to " + passNavMode);
        // Writes a static setting rather than engine state, so it applies to every proxy instance
        // and works before startNav.
        NavSettings.passNavMode = passNavMode;
    }

    public NaviInfo getNaviInfo() {
        if (carEngine != null) {
            return carEngine.t();
        } else {
            return null;
        }
    }
}
