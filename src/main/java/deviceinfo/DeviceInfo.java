/*
 * Each reader returns a string even when Build leaves the value null, except readBuildInfo, which
 * joins its fields as they are.
 */
package deviceinfo;

import android.os.Build;

/**
 * Reads the device's build values that the SDKs put into their ids and requests.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String readBuildKey() {
        return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }

    /**
     * Build.SERIAL is deprecated; readSerialNo reads the serial through Build.getSerial instead.
     */
    @SuppressWarnings("deprecation")
    public static String readSerial() {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String readSerialNo() {
        try {
            String serial = Build.getSerial();
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int readSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * No OAID service is on this device: empty, so callers fall back to their own id.
     */
    public static String readOaid() {
        return "";
    }

    public static String readDeviceKey() {
        // Maker "M" and model "X1" give "M_X1"; a null maker gives "_X1".
        return (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER) + "_" + (Build.MODEL == null ? "" : Build.MODEL);
    }

    public static String readBuildInfo() {
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }
}
