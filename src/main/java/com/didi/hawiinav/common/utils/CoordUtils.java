package com.didi.hawiinav.common.utils;

import com.didi.map.outer.model.LatLng;

/**
 * Points of the navigation engine, given longitude first, as the map's points.
 */
public final class CoordUtils {
    private CoordUtils() {
    }

    public static LatLng toLatLng(double lng, double lat) {
        return new LatLng(lat, lng);
    }
}
