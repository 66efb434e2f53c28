package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's listener of the map's gestures (the map engine is not here, so no
 * gesture reaches it): told when the map has settled after a gesture.
 */
public interface MapGestureListener {
    void onMapStable();
}
