package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's marker options (the map engine is not here, nothing is drawn):
 * a Marker added with them starts visible or not as they say; the position, image, anchor and
 * z-index are not kept. The overlay containers only hand them on.
 */
public class MarkerOptions {
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
