package device;

import android.content.Context;
import android.os.Build;

/**
 * Facts about this device that the app's modules send with their requests.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Brand, model and Android version, as "brand|model|version". */
    public static String getDeviceInfo() {
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }

    /** The key under which an app store keeps this app's install channel: its package name. */
    public static String getChannelKey(Context context) {
        return context.getPackageName();
    }
}
