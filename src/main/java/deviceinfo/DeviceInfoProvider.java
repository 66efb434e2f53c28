/*
 * Answers device identifiers from three sources: the security collector for IMEI and Android id,
 * DeviceUtil for the local IP, and a random UUID made on first use for the session. The four
 * privileged getters return fixed empty strings, so they never give null.
 */
package deviceinfo;

import android.content.Context;

import com.didichuxing.security.safecollector.DeviceInfoCollector;

import com.peltelin.driver.util.DeviceUtil;

import java.util.UUID;

/**
 * The device identifiers that DeviceUtil caches, read through the security collector. What needs
 * privileged access (IMEI, MEID, phone number, SIM operator, MAC address) is answered empty, as
 * the collector does; the session id is a random id made once per process.
 */
public final class DeviceInfoProvider {
    private static volatile String sessionId;

    private DeviceInfoProvider() {
    }

    /**
     * Synchronized so two first callers cannot each make a UUID; every later call in the process
     * returns the same string.
     */
    public static synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public static String getDeviceId(Context context) {
        return DeviceInfoCollector.getImei(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceInfoCollector.getAndroidId(context);
    }

    public static String getPhoneNumber() {
        return "";
    }

    public static String getSimOperator() {
        return "";
    }

    public static String getMeid() {
        return "";
    }

    public static String getMacAddress() {
        return "";
    }

    /** The first non-loopback IPv4 address of the device (DeviceUtil.getLocalIpAddress), or "" when there is none. */
    public static String getIpAddress() {
        // DeviceUtil is handed null in place of a context; a null result becomes "", so callers
        // can join it into text without a check.
        String address = DeviceUtil.getLocalIpAddress(null);
        return address == null ? "" : address;
    }
}
