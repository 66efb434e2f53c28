/*
 * Static accessors that forward MAC address, OAID and IMEI lookups to DeviceIdProvider; only the
 * IMEI lookup takes a Context.
 */
package vg;

import android.annotation.SuppressLint;
import android.content.Context;

import s40.DeviceIdProvider;

public final class DeviceInfo {

    public static volatile String cachedOaid;
    public static volatile String cachedImei;

    public static String getMacAddress() {
        return DeviceIdProvider.getMacAddress();
    }

    public static String getOaid() {
        return DeviceIdProvider.getOaid();
    }

    /**
     * Suppresses lint's missing-permission warning for this call.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        return DeviceIdProvider.getImei(context);
    }
}
