/*
 * Returns the DriverApplication instance as the context, so every caller gets the same
 * application-wide context.
 */
package com.didi.hawaii.basic;

import android.content.Context;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The application context of the map and navigation engines, for code that has none of its own.
 */
public final class HWContextProvider {
    private HWContextProvider() {
    }

    public static Context getContext() {
        return DriverApplication.getInstance();
    }
}
