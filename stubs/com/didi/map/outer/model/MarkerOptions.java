package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's marker options (the map engine is not here): what a marker is made
 * with - position, image, anchor, z-index, visibility and how it lies on the map.
 */
public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor2 icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float zIndex;
    private boolean visible = true;
    private boolean flat;
    private boolean is3D = true;
    private boolean noDistanceScale;

    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor2 icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions is3D(boolean is3D) {
        this.is3D = is3D;
        return this;
    }

    public MarkerOptions setNoDistanceScale(boolean noDistanceScale) {
        this.noDistanceScale = noDistanceScale;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor2 getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
