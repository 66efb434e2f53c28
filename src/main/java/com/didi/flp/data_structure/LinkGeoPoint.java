/*
 * Integer coordinates, unlike LinkGeoPointGcj, which keeps degrees as doubles.
 */
package com.didi.flp.data_structure;

/**
 * A shape point of a road link in Mercator metres.
 */
public class LinkGeoPoint {
    public int lon;
    public int lat;
}
