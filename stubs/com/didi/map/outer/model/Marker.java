package com.didi.map.outer.model;

import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.animation.Animation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the map SDK's marker (the map engine is not here, nothing is drawn): it keeps what
 * it is given - its options, position, image, anchor, visibility, z-index, file name, click listener,
 * animation - so that callers that read it back get it. With no renderer it has no place on
 * screen and shows no info window.
 */
public class Marker {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String id = "marker_" + NEXT_ID.incrementAndGet();
    private final DidiMap map;
    private final MarkerOptions options;
    private final BitmapDescriptor2 icon;
    private LatLng position;
    private boolean visible;
    private float zIndex;
    private boolean infoWindowEnabled = true;
    private String fileName;
    private Animation animation;
    private DidiMap.OnMarkerClickListener clickListener;
    private float anchorU;
    private float anchorV;

    public Marker(DidiMap map, MarkerOptions options) {
        this.map = map;
        this.options = options != null ? options : new MarkerOptions();
        this.position = this.options.getPosition();
        this.icon = this.options.getIcon();
        this.visible = this.options.isVisible();
        this.zIndex = this.options.getZIndex();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Where the image is pinned to the position (fractions of its width and height). */
    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setInfoWindowEnable(boolean enabled) {
        this.infoWindowEnabled = enabled;
    }

    /** Hides the marker's info window: none is shown here. */
    public void hideInfoWindow() {
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Starts the set animation (no renderer plays it); false when none is set. */
    public boolean startAnimation() {
        return animation != null;
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        this.clickListener = listener;
    }

    /** Where the marker is drawn on screen: nowhere, as no renderer draws it. */
    public Rect getScreenRect() {
        return null;
    }

    public void remove() {
        visible = false;
        if (map != null) {
            map.remove(this);
        }
    }
}
