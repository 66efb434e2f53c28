package com.didi.hawiinav.core.engine.car;

import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import java.util.ArrayList;
import java.util.List;

import app.guide.Route;
import callback.NavigationListener;
import guidance.RouteInfo;
import j3.EngineListener;
import naviengine.NaviInfo;
import search.SearchRequest;

/**
 * Stand-in for the navigation engine's car navigation engine, under the names the app's proxy
 * (navi.poi.NavigationEngineProxy) calls (the engine and its native half are not here). It guides
 * nothing: it keeps the route it is started with, is ready while it has one, reports that route's
 * passed pass point, and answers every query with nothing.
 */
public class fiftynineeokcbje_2 {
    private Route route;

    public fiftynineeokcbje_2(Object bootstrap) {
    }

    /** Starts on the route. */
    public void A(Route route) {
        this.route = route;
    }

    /** Updates the route. */
    public void fiftyninerfudc(Route route) {
        this.route = route;
    }

    public boolean k() {
        return route != null;
    }

    public int getRecentlyPassedIndex() {
        return route == null ? -1 : route.getPassedPointIndex();
    }

    public void stopNavi() {
        route = null;
    }

    public void fiftyninezkhjb() {
        route = null;
    }

    public boolean fiftyninepovxnhvbh(Route route, boolean fullLoad, int segmentSize) {
        return false;
    }

    public int fiftynineoiextd(Route route) {
        return com.didi.hawiinav.swig.swig_hawiinav_didiConstants.NG_RET_FAIL;
    }

    public void x(EngineListener listener) {
    }

    public void n(NavigationListener listener) {
    }

    public void m(CarEngine engine) {
    }

    public void d0(SearchRequest request) {
    }

    public void fiftyninebocevya(fiftyninegpdydhj_2 config) {
    }

    public void fiftynineiqsaxyqy(int dataType, Object object) {
    }

    public int B(long time) {
        return 0;
    }

    public void SwitchToRoadType(int tollroad, int highway) {
    }

    public RouteInfo v(long routeId) {
        return null;
    }

    public void D(String type, byte[] data, long timestamp) {
    }

    public List<ReasonForUnreasonableRouteIconParam> o(String data) {
        return new ArrayList<>();
    }

    public void setNeedIncreasePlayPriority(boolean enabled) {
    }

    public void fiftyninecbzrjm() {
    }

    public void c(String voiceData) {
    }

    public String getNaviContext() {
        return "";
    }

    public void fiftyninekbkulde(boolean enabled) {
    }

    public String L(long routeId) {
        return null;
    }

    public NaviInfo t() {
        return null;
    }
}
