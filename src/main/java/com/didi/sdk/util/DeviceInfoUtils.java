package com.didi.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device facts the push connection sends: the operator and network, the app's version.
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /** [0] the network operator's name, [1] the active network's type ("" when unknown). */
    public static String[] getNetInfo(Context context) {
        String operator = "";
        String network = "";
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null && telephony.getNetworkOperatorName() != null) {
            operator = telephony.getNetworkOperatorName();
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (info != null && info.getTypeName() != null) {
            network = info.getTypeName();
        }
        return new String[]{operator, network};
    }

    public static String getAppVersion(Context context) {
        return SystemUtil.getVersionName(context);
    }
}
