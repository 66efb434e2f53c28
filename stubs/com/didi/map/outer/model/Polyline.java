package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

/**
 * Stand-in for the map SDK's line on a map (the map engine is not here, nothing is drawn): on its
 * map until it is removed; its options are the renderer's, so they are not kept.
 */
public class Polyline {
    private final DidiMap map;

    public Polyline(DidiMap map, PolylineOptions options) {
        this.map = map;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
