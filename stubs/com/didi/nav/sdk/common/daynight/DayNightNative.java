package com.didi.nav.sdk.common.daynight;

import android.content.Context;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the navigation SDK's native day/night helper (its native library and city data are
 * not here): it keeps the last location it is given, and finds no city for it, so the city name
 * is always empty.
 */
public final class DayNightNative {
    private static Context context;
    private static LatLng location;

    private DayNightNative() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void updateLocation(LatLng latLng) {
        location = latLng;
    }

    /** The city of the last location: none without the native city data. */
    public static String getCityName() {
        return "";
    }
}
