package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's empty gesture listener (the map engine is not here): listeners
 * override only what they need.
 */
public class MapGestureListenerAdapter implements MapGestureListener {
    @Override
    public void onMapStable() {
    }
}
