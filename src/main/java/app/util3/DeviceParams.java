/*
 * Collects device and app details into a map of request parameters, most values passed through
 * StringUtils.urlEncodeSafe. Device ID, SIM info and OS version come from PhoneInfo, and the
 * version pair from PackageUtils.getVersionInfo; each call builds and returns a fresh HashMap.
 */
package app.util3;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class DeviceParams {
    public static final String KEY_MODEL = "model";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_VERSION_NAME = "versionName";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_SIGN_VERSION = "signVersion";
    public static final String KEY_COOKIE = "Cookie";

    public static final String CURRENT_SIGN_VERSION = "1.0";

    public static Map<String, String> buildDeviceParams(final Context context) {
        final Map<String, String> deviceParams = new HashMap<String, String>();
        deviceParams.put(KEY_MODEL, StringUtils.urlEncodeSafe(Build.MODEL));
        deviceParams.put(KEY_MANUFACTURER, StringUtils.urlEncodeSafe(Build.MANUFACTURER));

        // [0] is the version name, [1] the version code
        String[] versionInfoArray = com.didi.dr.util.PackageUtils.getVersionInfo(context);
        // Unlike the other values, the version code is stored without URL-encoding.
        deviceParams.put(KEY_VERSION_CODE, versionInfoArray[1]);
        deviceParams.put(KEY_VERSION_NAME, StringUtils.urlEncodeSafe(versionInfoArray[0]));

        deviceParams.put(KEY_DEVICE_ID, StringUtils.urlEncodeSafe(PhoneInfo.getDeviceId()));
        // The SIM info is turned into a string first, so a null result becomes an empty string,
        // which urlEncodeSafe returns unchanged.
        deviceParams.put(KEY_IMEI, StringUtils.urlEncodeSafe(StringUtils.toStringSafe(PhoneInfo.getSimInfo(context))));
        deviceParams.put(KEY_SYSTEM_VERSION, StringUtils.urlEncodeSafe(StringUtils.toStringSafe(PhoneInfo.getOsVersion())));
        // The sign version is plain ASCII, so encoding hands it back unchanged.
        deviceParams.put(KEY_SIGN_VERSION, StringUtils.urlEncodeSafe(CURRENT_SIGN_VERSION));
        return deviceParams;
    }
}
