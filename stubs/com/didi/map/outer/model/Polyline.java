package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

/**
 * Stand-in for the map SDK's line on a map (the map engine is not here, nothing is drawn): the
 * options it was added with, until it is removed.
 */
public class Polyline {
    private final DidiMap map;
    private final PolylineOptions options;

    public Polyline(DidiMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
