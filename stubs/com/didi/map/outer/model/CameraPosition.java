package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's camera position (the map engine is not here, so no camera moves): its
 * zoom level, tilt and bearing in degrees.
 */
public class CameraPosition {
    public float zoom;
    public float tilt;
    public float bearing;
}
