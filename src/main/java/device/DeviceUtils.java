/*
 * Returns the model straight from Build, unformatted.
 */
package device;

import android.os.Build;

/**
 * Facts about this device.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
