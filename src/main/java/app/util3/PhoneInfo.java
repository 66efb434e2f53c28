/*
 * Stateless pass-throughs: the device id and the SIM info come from DeviceInfoUtils and the OS
 * version from SystemUtils. Each value is returned unchanged, so a null or empty result reaches
 * the caller as it is.
 */
package app.util3;

import android.content.Context;

import utils.SystemUtils;

/**
 * The phone's identifiers as the request parameters name them: the device id and the SIM info of
 * {@link DeviceInfoUtils}, the Android release of {@link SystemUtils}.
 */
public final class PhoneInfo {
    private PhoneInfo() {
    }

    public static String getDeviceId() {
        return DeviceInfoUtils.getDeviceId();
    }

    public static String getSimInfo(Context context) {
        return DeviceInfoUtils.getSimInfo(context);
    }

    public static String getOsVersion() {
        return SystemUtils.getOsVersion();
    }
}
