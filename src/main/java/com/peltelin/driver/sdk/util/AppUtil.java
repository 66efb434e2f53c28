/*
 * Reads the app's version name from the package manager on first use and caches it in a static
 * field under the class lock; release() drops the cache so the next call reads it again.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version, read once and kept until release().
 */
public final class AppUtil {
    private static String versionName;

    private AppUtil() {
    }

    public static synchronized String getVersionName(Context context) {
        if (versionName == null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // The failure is not cached, so the next call asks the package manager again.
                return "";
            }
        }
        // The package info may carry a null version name; callers then get "" rather than null.
        return versionName == null ? "" : versionName;
    }

    public static synchronized void release() {
        versionName = null;
    }
}
