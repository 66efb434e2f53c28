/*
 * Reads the Android release from Build and the app's version name and code from the package
 * manager; both app lookups go through packageInfo, which turns an unknown package into null.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The phone's Android version and the app's version, as the user agent names them.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** The Android release, such as "15". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name; "" when the package manager does not know the app. */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // A package without a versionName also gives an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's version code; 0 when the package manager does not know the app. */
    public static long getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // getLongVersionCode exists from API level 28 and combines versionCode with
        // versionCodeMajor.
        return info == null ? 0 : info.getLongVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags of 0 request the basic PackageInfo only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
