package com.didi.common.map;

import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.MapPadding;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;

/**
 * Stand-in for the common map SDK's map (the map engines are not here): only what the app's code
 * calls. r() gives the map's padding, which keeps what it is given at each edge (the SDK's
 * setters of the left, top, right and bottom padding); the circles and the markers (by tag) added
 * to it are not kept, as nothing is drawn and nothing reads them back; no map view is laid out, so
 * there is no projection; the types of the listeners and info window adapters that the app's map
 * adapters name.
 */
public class Map {
    private final Padding padding = new Padding();

    public Padding r() {
        return padding;
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    public void remove(Circle circle) {
    }

    /** Adds a marker under the tag; markers added under one tag are removed together. */
    public Marker addMarker(String tag, MarkerOptions options) {
        return new Marker(options);
    }

    public void removeMarkers(String tag) {
    }

    /** The map's projection to the screen: none, as no map view is laid out here. */
    public Projection getProjection() {
        return null;
    }

    /**
     * The space that the map keeps free at its edges.
     */
    public static class Padding {
        private final MapPadding value = new MapPadding();

        public void fiftyninehdpar(int left) {
            value.left = left;
        }

        public void fiftyninedybylz(int top) {
            value.top = top;
        }

        public void fiftynineyrrrfx(int right) {
            value.right = right;
        }

        public void fiftyninetijbrndeb(int bottom) {
            value.bottom = bottom;
        }
    }

    /** Answers which view an info window shows, at each side of its marker. */
    public interface InfoWindowAdapter {
        /** The side of the marker an info window is shown at. */
        enum Position {
            TOP,
            RIGHT,
            BOTTOM,
            LEFT
        }
    }

    /*
     * The listener and adapter types below are only named by the app's map adapters (no engine
     * calls them here), so they have no members.
     */

    public interface OnInfoWindowClickListener {
    }

    public interface OnInfoWindowLongClickListener {
    }

    public interface OnInfoWindowCloseListener {
    }

    public interface OnMarkerDragListener {
    }

    public interface OnGroundOverlayEventListener {
    }

    public interface MarkerListener {
    }

    public interface InfoWindowListener {
    }

    public interface InfoWindowClickListener {
    }

    public interface CustomInfoWindowAdapter {
    }

    public interface DragListener {
    }
}
