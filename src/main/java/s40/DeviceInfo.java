/*
 * Static device and app facts. Model, brand and OS version come straight from Build, while version
 * and package name go through a Context. init must run first for the no-argument getAppVersion and
 * getPackageName to answer non-null.
 */
package s40;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The device's and the app's facts that the location engines and the face check report. The forms
 * without a Context read the application context that init keeps (null before init).
 */
public final class DeviceInfo {
    /**
     * Volatile, so a context stored by init on one thread is seen by readers on other threads.
     */
    private static volatile Context appContext;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        // Storing getApplicationContext() rather than the passed context keeps an Activity out of
        // this static field; init(null) clears it.
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getModel(Context context) {
        // The context is ignored here, as it is in the Context forms of getBrand and getOsVersion.
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        return getAppVersion(appContext);
    }

    /** The app's version name, null when the package is not known. */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 ask for no extra package data. versionName can itself be null when the
            // manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName() {
        return getPackageName(appContext);
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    public static boolean isDebugBuild(Context context) {
        // True only when the FLAG_DEBUGGABLE bit is set; a null context gives false.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
