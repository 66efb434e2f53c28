/*
 * Callback contract for a walking route line; only onRouteStateChange must be implemented, the
 * other notifications default to no-ops, and two int constants tag route error kinds.
 */
package com.didi.sdk.walknavigationline;

import com.didi.common.map.model.MapLine;

import h0.RouteWrapper;

public interface WalkLineListener {

    int ERROR_NORMAL = 1;

    int ERROR_DISTANCE_OVER_MAX_LIMIT = 2;

    @Deprecated
    default void onRouteError(RouteWrapper route, int errorType) {}

    default void onWalkLineLoaded(MapLine line) {}

    void onRouteStateChange(int routeState);

    default void onRouteProgress(RouteWrapper route, int markIndex, int stationIndex) {}
}
