package s40;

import android.os.Build;

/**
 * The device's facts that the location engines report.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
