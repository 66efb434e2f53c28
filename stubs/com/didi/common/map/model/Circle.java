package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's circle on the map (the map engines are not here, nothing is
 * drawn): keeps the centre, radius in metres, colours and z-index it is added with and later set.
 */
public class Circle {
    private LatLng center;
    private double radius;
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;
    private int zIndex;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        zIndex = options.zIndex;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
