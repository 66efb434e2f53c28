package com.didi.map.core.point;

/**
 * Stand-in for the map engine's point in its projected plane (the map engine is not here): x and
 * y in Web Mercator metres.
 */
public class DoublePoint {
    public double x;
    public double y;

    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
