package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's point in Mercator coordinates (the map engine is not here).
 */
public class MercatorPoint {
    public double x;
    public double y;

    public MercatorPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
