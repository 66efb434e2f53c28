package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

/**
 * Stand-in for the map SDK's marker (the map engine is not here, nothing is drawn): it keeps what
 * it is given - its position, anchor, z-index and click listener - until it is removed. With no
 * renderer it shows no info window.
 */
public class Marker {
    private final DidiMap map;
    private LatLng position;
    private float zIndex;
    private DidiMap.OnMarkerClickListener clickListener;
    private float anchorU;
    private float anchorV;

    public Marker(DidiMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.zIndex = options.getZIndex();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Where the image is pinned to the position (fractions of its width and height). */
    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Hides the marker's info window: none is shown here. */
    public void hideInfoWindow() {
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        this.clickListener = listener;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
