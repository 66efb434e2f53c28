/*
 * Static pass-throughs for device identifiers: the MAC address comes from DeviceInfoProvider, and
 * the OAID and IMEI come from DeviceInfoCollector. Nothing is cached here, so every call asks its
 * source again.
 */
package s40;

import android.content.Context;

import com.didichuxing.security.safecollector.DeviceInfoCollector;

import deviceinfo.DeviceInfoProvider;

/**
 * The device identifiers, from the security SDK's collector and the app's device facts; those that
 * need privileged access are answered empty, as the platform gives them to no ordinary app.
 */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    public static String getMacAddress() {
        return DeviceInfoProvider.getMacAddress();
    }

    public static String getOaid() {
        return DeviceInfoCollector.getOaid();
    }

    public static String getImei(Context context) {
        return DeviceInfoCollector.getImei(context);
    }
}
