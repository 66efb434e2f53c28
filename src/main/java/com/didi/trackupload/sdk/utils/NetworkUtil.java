/*
 * Answers connectivity questions from the active network that the system ConnectivityManager
 * reports, looked up through SystemServiceUtil. isNetworkAvailable reduces it to one boolean and
 * turns a null context, a missing service or any exception into false. getNetworkDetails returns a
 * two-slot array describing the kind of network.
 */
package com.didi.trackupload.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceUtil;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) SystemServiceUtil.getSystemService(context, "connectivity");
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Negated form of: a network exists, is available and is connected. All three must
            // hold, so a network that is still connecting or is unavailable yields false.
            if (!(activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected())) {
                available = true;
            }
            return available;
        } catch (Exception e) {
            return false;
        }
    }

    // Mobile: {extra info, subtype name}; Wi-Fi: {null, type name}.
    public static String[] getNetworkDetails(Context context) {
        // Both entries stay null when there is no service, no active network, or a type other than
        // mobile or Wi-Fi.
        String[] details = new String[2];
        // There is no null check or catch here, so a failure in the service lookup propagates to
        // the caller, unlike in isNetworkAvailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) SystemServiceUtil.getSystemService(context, "connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    details[0] = activeNetworkInfo.getExtraInfo();
                    details[1] = activeNetworkInfo.getSubtypeName();
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    details[0] = null;
                    details[1] = activeNetworkInfo.getTypeName();
                }
            }
        }
        return details;
    }
}
