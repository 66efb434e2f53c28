/*
 * Reads the active network from the connectivity service; encode turns that network's type name
 * into a URL-encoded string.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * The device's active network.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * The active network, or null when there is none.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or no network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The active network's type name, URL-encoded ("" when there is none).
     */
    public static String encode(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // E.g. a type name of "WIFI" comes back unchanged, since letters need no escaping.
        return info == null ? "" : Uri.encode(info.getTypeName());
    }
}
