/*
 * Opens the private preferences file from the shared application context on every call. The system
 * caches preferences by name, so repeated calls get the same object.
 */
package com.didi.hawaii.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences the map and navigation engines keep their settings in (file "hawaii_settings").
 */
public final class HWSharedPreference {
    private HWSharedPreference() {
    }

    /** Null before the application is created. */
    public static SharedPreferences getSharePreference() {
        Context context = HWContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences("hawaii_settings", Context.MODE_PRIVATE);
    }
}
