/*
 * Reorders the engine's longitude-first coordinates into the map's LatLng and projects a LatLng to
 * a CoordPoint.
 */
package com.didi.hawiinav.common.utils;

import a3.CoordPoint;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.LatLng;
import geo.GeoUtils;

/**
 * Points of the navigation engine, given longitude first, as the map's points.
 */
public final class CoordUtils {
    private CoordUtils() {
    }

    public static LatLng toLatLng(double lng, double lat) {
        // LatLng takes latitude first, so the two arguments swap places.
        return new LatLng(lat, lng);
    }

    /** The map's point in the projected plane (Web Mercator metres, GeoUtils). */
    public static CoordPoint toMercator(LatLng latLng) {
        DoublePoint point = GeoUtils.toDoublePoint(latLng);
        // The projected y goes in first and x second.
        return new CoordPoint(point.y, point.x);
    }
}
