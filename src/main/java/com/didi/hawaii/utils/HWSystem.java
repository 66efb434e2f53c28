/*
 * Thin static readers of platform values: wall-clock milliseconds, the Android release string, the
 * Omega id, and the package name from the app context.
 */
package com.didi.hawaii.utils;

import android.content.Context;
import android.os.Build;

import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * System facts that the map and navigation engines read: the clock, the Android version, the app.
 */
public final class HWSystem {
    private HWSystem() {
    }

    public static long currentTime() {
        // Wall-clock time, so it can jump when the device clock is changed.
        return System.currentTimeMillis();
    }

    public static String getOSVersion() {
        // A display string for the release, not the SDK_INT API level.
        return Build.VERSION.RELEASE;
    }

    public static String getOmegaId() {
        return Omega.getOmegaId();
    }

    /** The app's package name, null before the app has started. */
    public static String getPackageName() {
        Context context = DriverApplication.getAppContext();
        return context == null ? null : context.getPackageName();
    }
}
