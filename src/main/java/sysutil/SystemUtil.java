/*
 * Returns the device's model name from android.os.Build, a value fixed for the device.
 */
package sysutil;

import android.os.Build;

/**
 * Facts about the phone the app runs on.
 */
public final class SystemUtil {
    private SystemUtil() {
    }

    /** The phone's model name. */
    public static String getModel() {
        return Build.MODEL;
    }
}
