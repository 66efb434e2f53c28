package com.didi.sdk.tools.utils;

/**
 * Coordinates: a latitude and longitude are valid when both lie within the earth's ranges and are
 * not both zero (the value of an unset position).
 */
public final class GeoUtils {

    private GeoUtils() {
    }

    public static boolean isValidLatLng(double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return false;
        }
        if (lat == 0 && lng == 0) {
            return false;
        }
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180;
    }
}
