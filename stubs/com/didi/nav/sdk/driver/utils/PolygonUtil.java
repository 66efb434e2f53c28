package com.didi.nav.sdk.driver.utils;

import com.didi.map.outer.model.LatLng;

import java.util.List;

import xmap.MapGeometryUtils;

/**
 * Stand-in for the navigation SDK's polygon helper (the SDK is not served): whether a point lies in
 * a polygon, by the app's own ray casting in MapGeometryUtils.
 */
public final class PolygonUtil {

    private PolygonUtil() {
    }

    public static boolean isPointInPolygon(double lat, double lng, List<LatLng> polygon, boolean useTan) {
        return MapGeometryUtils.isPointInPolygon(lat, lng, polygon, useTan);
    }
}
