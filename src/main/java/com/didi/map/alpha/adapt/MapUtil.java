/*
 * Two static helpers that share no state: one reads the device token on each call, the other
 * converts points.
 */
package com.didi.map.alpha.adapt;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.security.uuid.newtoken.TokenManager;

/**
 * The map requests' device fingerprint and point conversions.
 */
public final class MapUtil {
    private MapUtil() {
    }

    /** The device fingerprint that map and navigation requests carry: the security SDK's device token. */
    public static String getDDFP() {
        return TokenManager.getInstance().getToken();
    }

    /** The point in millionths of a degree; null for null. */
    public static GeoPoint getGeoPointFromLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        // Rounded, then cut to int: latitude 39.9 gives 39,900,000; latitude goes first, longitude
        // second.
        return new GeoPoint((int) Math.round(latLng.latitude * 1E6), (int) Math.round(latLng.longitude * 1E6));
    }
}
