package com.didi.map.outer.model;

import java.util.List;

/**
 * Stand-in for the map SDK's polygon options (the map engine is not here): its corners and its fill
 * and stroke colours are the renderer's, and nothing is drawn here, so none is kept.
 */
public class PolygonOptions {

    public PolygonOptions points(List<LatLng> points) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        return this;
    }
}
