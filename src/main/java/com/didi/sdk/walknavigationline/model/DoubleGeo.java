/*
 * Mutable pair of public latitude and longitude fields; the no-argument constructor leaves both at
 * 0.0.
 */
package com.didi.sdk.walknavigationline.model;

/**
 * A point of the walk line: latitude and longitude in degrees (geo.walk.GeoMath measures between
 * two).
 */
public class DoubleGeo {
    public double lat;
    public double lng;

    public DoubleGeo() {
    }

    public DoubleGeo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
