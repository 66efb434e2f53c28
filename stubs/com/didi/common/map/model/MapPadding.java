package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's padding (the map engines are not here): the space, in pixels,
 * that the map keeps free at each edge when it fits its camera.
 */
public class MapPadding {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public MapPadding() {
    }

    public MapPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
