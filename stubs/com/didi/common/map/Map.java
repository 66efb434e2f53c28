package com.didi.common.map;

import com.didi.common.map.model.MapPadding;

/**
 * Stand-in for the common map SDK's map (the map engines are not here): only what the app's code
 * calls. r() gives the map's padding, which keeps what it is given at each edge (the SDK's
 * setters of the left, top, right and bottom padding).
 */
public class Map {
    private final Padding padding = new Padding();

    public Padding r() {
        return padding;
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
}
