package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's CircleOptions, a circle's settings (centre, radius in metres,
 * stroke colour and width, z-index) (the map engines are not here): keeps what it is given, and a
 * Circle added with it starts from them; the map adapter's delegates only hand it on.
 */
public class CircleOptions {
    LatLng center;
    double radius;
    int strokeColor;
    float strokeWidth;
    int zIndex;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public CircleOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
