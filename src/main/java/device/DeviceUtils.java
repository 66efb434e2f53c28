package device;

import android.os.Build;

import java.util.Locale;

/**
 * Facts about this device.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The device's brand in lower case ("oppo", "vivo"), as its callers compare it. */
    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    }
}
