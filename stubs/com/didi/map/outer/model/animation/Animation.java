package com.didi.map.outer.model.animation;

/**
 * Stand-in for the map SDK's animation of a map element (the map engine is not here, so none is
 * played): how long it lasts.
 */
public class Animation {
    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
