/*
 * Reads the maker from Build and system properties through reflection on the hidden
 * SystemProperties class. Every failure becomes an empty string, so callers compare text without
 * null checks.
 */
package k6;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The device's maker and system properties, for the vendor checks of the status bar and cutouts.
 */
public class DeviceInfo {

    /** The maker in lower case, such as "huawei" or "xiaomi"; "" when unknown. */
    public static String getManufacturer() {
        // Locale.ROOT keeps lower-casing independent of the device language, so "HUAWEI" becomes
        // "huawei" on every device.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    /** The system property's value (android.os.SystemProperties); "" when unset or unreadable. */
    public static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the system property has a value. */
    public static boolean hasSystemProperty(String key) {
        // A property set to an empty value counts as absent.
        return !TextUtils.isEmpty(getSystemProperty(key));
    }
}
