package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's circle on the map (the map engines are not here, nothing is
 * drawn, so its centre, radius, colours and z-index are not kept).
 */
public class Circle {

    public void setCenter(LatLng center) {
    }

    public void setRadius(double radius) {
    }

    public void setStrokeColor(int color) {
    }

    public void setFillColor(int color) {
    }

    public void setZIndex(int zIndex) {
    }
}
