package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's marker options (the map engine is not here): what a marker is made
 * with - position, image, anchor, z-index, visibility and whether it stands up in 3D.
 */
public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor2 icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float zIndex;
    private boolean visible = true;
    private boolean is3D = true;

    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** The image the element shows, as one version's callers set it. */
    public MarkerOptions fiftyninepovfg(BitmapDescriptor2 icon) {
        return icon(icon);
    }

    /** Where the image is pinned (fractions of its width and height), as one version's callers set it. */
    public MarkerOptions fiftynineeokcbje(float u, float v) {
        return anchor(u, v);
    }

    /** Whether the image keeps its size at any zoom: the renderer's, nothing here reads it. */
    public MarkerOptions setNoDistanceScale(boolean noDistanceScale) {
        return this;
    }

    /** Whether the image lies flat on the map: the renderer's, nothing here reads it. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    /** setFlat under the name another version's callers use. */
    public MarkerOptions flat(boolean flat) {
        return setFlat(flat);
    }

    /** A drawing flag of the renderer's (one version's name): nothing here reads it. */
    public MarkerOptions fiftyninesaglpsypg(boolean flag) {
        return this;
    }

    /** A drawing flag of the renderer's that one version's callers set: nothing here reads it. */
    public MarkerOptions fiftyninerfudc(boolean flat) {
        return setFlat(flat);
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

    public MarkerOptions is3D(boolean is3D) {
        this.is3D = is3D;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor2 getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }
}
