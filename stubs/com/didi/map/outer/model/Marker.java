package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

/**
 * Stand-in for the map SDK's marker (the map engine is not here, nothing is drawn): it keeps its
 * position and visibility until it is removed. With no renderer its image, anchor and z-index are
 * not kept, no tap reaches its click listener, it shows no info window, plays no animation and
 * stands nowhere on a screen.
 */
public class Marker {
    private static final java.util.concurrent.atomic.AtomicInteger COUNT = new java.util.concurrent.atomic.AtomicInteger();
    private final String id = "marker" + COUNT.incrementAndGet();
    private final DidiMap map;
    private LatLng position;
    private boolean visible;

    public Marker(DidiMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.visible = options.isVisible();
    }

    /** The marker's own id, unique among the markers made. */
    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Where the image is pinned to the position (fractions of its width and height): nothing is drawn, so it is not kept. */
    public void setAnchor(float u, float v) {
    }

    /** Pins the image at these fractions of its width and height, as one version's callers ask. */
    public void fiftyninebzsfhvy(float u, float v) {
        setAnchor(u, v);
    }

    /** The image it shows, as one version's callers hand it: nothing is drawn, so it is not kept. */
    public void fiftynineoiextd(BitmapDescriptor2 icon) {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The marker's area on the screen: null, as no map view is laid out. */
    public android.graphics.Rect getScreenRect() {
        return null;
    }

    /** Whether a tap opens its info window: none is shown here. */
    public void setInfoWindowEnable(boolean enable) {
    }

    /** The image's file name, for the engine's texture cache: no cache here. */
    public void setFileName(String fileName) {
    }

    /** Takes the image's file name, as one version's callers hand it: no cache here. */
    public void o(String fileName) {
        setFileName(fileName);
    }

    /** The animation to play: nothing is drawn, so none is played. */
    public void setAnimation(com.didi.map.outer.model.animation.fiftynineeokcbje_2 animation) {
    }

    /** Takes an animation to play, as one version's callers hand it: none is played here. */
    public void fiftyninebcyevwiv(com.didi.map.outer.model.animation.fiftynineeokcbje_2 animation) {
        setAnimation(animation);
    }

    /** Starts the animation: nothing is drawn, so none is played. */
    public void startAnimation() {
    }

    /** Asked by one version's callers to play its animation: nothing is drawn, so none is played. */
    public void s() {
        startAnimation();
    }

    public void setZIndex(float zIndex) {
    }

    /** Hides the marker's info window: none is shown here. */
    public void hideInfoWindow() {
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
