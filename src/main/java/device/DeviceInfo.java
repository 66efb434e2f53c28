/*
 * Collects static device strings from Build and the foreground state from ForegroundMonitor; each
 * call reads current values, and nothing is cached.
 */
package device;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.business.api.ForegroundMonitor;

/**
 * Facts about this device that the app's modules send with their requests.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Brand, model and Android version, as "brand|model|version". */
    public static String getDeviceInfo() {
        // For example, a device with brand b, model m and release 14 gives "b|m|14".
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }

    /** The key under which an app store keeps this app's install channel: its package name. */
    public static String getChannelKey(Context context) {
        return context.getPackageName();
    }

    /** The device's model name. */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The device's model name, by the form that takes a context. */
    public static String getModel(Context context) {
        // The context is not read; the result is the same as getDeviceModel's.
        return getDeviceModel();
    }

    /** Whether none of the app's screens is on show. */
    public static boolean isBackground() {
        // The answer is only as current as ForegroundMonitor's own state.
        return !ForegroundMonitor.getInstance().isForeground();
    }
}
