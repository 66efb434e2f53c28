package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the map SDK's move of a map element to a position (the map engine is not here, so
 * it is never played): it starts where the element stands, so until the engine plays it there is
 * no start position (null).
 */
public class TranslateAnimation extends fiftynineeokcbje_2 {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public LatLng getLatLngFrom() {
        return null;
    }

    public LatLng getLatLngTo() {
        return target;
    }
}
