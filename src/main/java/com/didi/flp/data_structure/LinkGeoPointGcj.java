/*
 * The double-precision counterpart of LinkGeoPoint, used where link points are in degrees.
 */
package com.didi.flp.data_structure;

/**
 * A shape point of a road link in GCJ-02 degrees.
 */
public class LinkGeoPointGcj {
    public double lon;
    public double lat;
}
