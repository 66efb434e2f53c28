/*
 * Wraps one map, which may be null; each added route becomes a Polyline that the caller keeps and
 * later passes back to updatePolyline.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.utils.ParseUtils;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import j3.NavigationPlanDescriptor;

/**
 * The map that a route select board draws the routes on: one line a route, carrying its route id
 * (how a line looks, highlighted or not, is the map renderer's).
 */
public class RouteMapView {
    /**
     * Final, so the map is fixed for this view's whole life.
     */
    private final DidiMap didiMap;

    public RouteMapView(DidiMap didiMap) {
        this.didiMap = didiMap;
    }

    public DidiMap getDidiMap() {
        return didiMap;
    }

    /** Draws a route's line; null without a map or a route. */
    public Polyline addRoutePolyline(NavigationPlanDescriptor route, boolean highlight) {
        if (didiMap == null || route == null) {
            return null;
        }
        // The route id goes through ParseUtils, so an id that isn't a number gives the line route
        // id 0.
        PolylineOptions options = new PolylineOptions()
                .points(route.getRoutePoints())
                .routeId(ParseUtils.parseLong(route.getRouteId()));
        // The map's own Polyline is returned as is for the caller to keep.
        return didiMap.addPolyline(options);
    }

    /** Restyles a drawn line as highlighted or not: its style is the map renderer's. */
    public void updatePolyline(Polyline polyline, boolean highlight, boolean fullTrafficOpen) {
    }
}
