/*
 * Reads device and network facts from Build, TelephonyManager and ConnectivityManager; each method
 * stands alone and no state is shared. A null context, an absent system service or a null platform
 * answer gives "" rather than null.
 */
package deviceinfo;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device and network values that the location SDK puts into its requests and checks.
 */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /**
     * The context is not read; the value comes from Build alone.
     */
    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * The mobile network's MCC and MNC (for example "46000"), "" without one.
     */
    public static String getNetworkOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    /**
     * Background location is a permission of its own from Android 10 on.
     */
    public static boolean needsBackgroundLocationPermission(Context context) {
        // Only the SDK level decides: true on API 29 (Q) and above, false below, whatever the
        // context or the permissions granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @SuppressWarnings("deprecation")
    public static String getNetworkTypeName(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is connected, which gives ""; otherwise the
        // type name, such as "WIFI" or "MOBILE".
        return info == null ? "" : info.getTypeName();
    }
}
