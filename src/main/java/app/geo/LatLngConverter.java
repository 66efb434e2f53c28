/*
 * Static helper that turns the map SDK's LatLng into the common map SDK's LatLng through the
 * Kotlin companion of geo.walk.LatLngConverter.
 */
package app.geo;

import com.didi.common.map.model.LatLng;

/**
 * geo.walk.LatLngConverter under the name the navigation's matched points call: a map SDK point
 * as the common map SDK's point.
 */
public final class LatLngConverter {
    private LatLngConverter() {
    }

    public static LatLng convert(com.didi.map.outer.model.LatLng latLng) {
        return geo.walk.LatLngConverter.Companion.convert(latLng);
    }
}
