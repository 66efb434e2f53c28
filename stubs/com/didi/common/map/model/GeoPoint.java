package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's point in micro-degrees (the map engines are not here): a
 * latitude and a longitude, each times one million.
 */
public class GeoPoint {
    public final int latitudeE6;
    public final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
