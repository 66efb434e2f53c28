/*
 * Checks in order: a missing context or ConnectivityManager gives UNKNOWN, and no connected active
 * network gives NONE; otherwise the active network's type decides.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on, as a short name: WIFI, MOBILE, NONE or UNKNOWN.
 */
public final class NetworkTypeUtil {
    private NetworkTypeUtil() {
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "UNKNOWN";
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // Any other connected type, such as Ethernet or Bluetooth, falls through to UNKNOWN, the
        // same name as for a missing service.
        return "UNKNOWN";
    }
}
