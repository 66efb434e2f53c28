package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's camera position (the map engine is not here): where the camera looks,
 * its zoom level, tilt and bearing in degrees.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
