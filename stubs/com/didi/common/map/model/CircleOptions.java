package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's CircleOptions, a circle's settings (centre, radius in metres,
 * stroke colour and width, z-index) (the map engines are not here, nothing is drawn, so they are
 * not kept); the map adapter's delegates only hand it on.
 */
public class CircleOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions zIndex(int zIndex) {
        return this;
    }
}
