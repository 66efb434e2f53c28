package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

/**
 * Stand-in for the map SDK's line on a map (the map engine is not here, nothing is drawn): on its
 * map until it is removed, with its route id; nothing is tapped, so its click listener is not kept,
 * and its other options and where the car is attached on it are the renderer's.
 */
public class Polyline {
    private final DidiMap map;
    private final long routeId;

    public Polyline(DidiMap map, PolylineOptions options) {
        this.map = map;
        this.routeId = options == null ? 0 : options.getRouteId();
    }

    public long getRouteId() {
        return routeId;
    }

    public void setOnPolylineClickListener(DidiMap.OnPolylineClickListener listener) {
    }

    public void setAttachInfo(int prePointIndex, LatLng attached, int offset, int originalPrePointIndex) {
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
