/*
 * Stand-in for the security SDK's device information collector (not to be had here). It answers
 * from what the platform tells any app: the Android id from Settings.Secure; the identifiers that
 * need privileged access (IMEI, OAID, ICCID, serial number, Wi-Fi names) are answered empty.
 */
package com.didichuxing.security.safecollector;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfoCollector {
    private DeviceInfoCollector() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getIccid() {
        return "";
    }

    public static String getSerialNo() {
        return "";
    }

    public static String getSsid() {
        return "";
    }

    public static String getBssid() {
        return "";
    }
}
