package com.didi.nav.sdk.common.daynight;

import android.content.Context;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the navigation SDK's native day/night helper (its native library and city data are
 * not here): it finds no city for a location, so no location it is given is kept and the city
 * name is always empty.
 */
public final class DayNightNative {
    private DayNightNative() {
    }

    public static void init(Context appContext) {
    }

    public static void updateLocation(LatLng latLng) {
    }

    /** The city of the last location: none without the native city data. */
    public static String getCityName() {
        return "";
    }
}
