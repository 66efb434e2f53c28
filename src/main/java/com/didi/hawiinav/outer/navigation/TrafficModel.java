/*
 * A holder of the Client interface only; the class itself can't be made, and all fetching is left
 * to whoever implements Client.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.json.TrafficData;

import java.util.HashMap;

import naviapi.NaviGuidance;

/**
 * The traffic model of a navigation.
 */
public final class TrafficModel {
    private TrafficModel() {
    }

    /** Fetches the traffic of a route for a traffic fetcher (off the main thread). */
    public interface Client {
        TrafficData fetchTraffic(TrafficFrom from, String routeId, boolean needTraffic,
                                 HashMap<Long, NaviGuidance.GuidanceInfo> requestMap, boolean useCache, boolean forceRefresh);
    }
}
