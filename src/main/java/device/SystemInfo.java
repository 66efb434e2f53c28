/*
 * Builds one display string from Build's release name and SDK level on each call.
 */
package device;

import android.os.Build;

/**
 * The Android system this app runs on, as the app's modules report it.
 */
public final class SystemInfo {
    private SystemInfo() {
    }

    /** The system's release and API level, as "Android release (API level)", for example "Android 14 (API 34)". */
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
