// Stand-in for the quality-monitoring SDK's device facts (outside code that cannot be had here):
// the network that the app's context reports now and the SIM's carrier.
package com.didichuxing.mas.sdk.quality.collect.ditest.agent.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didi.sdk.business.api.ContextProviderService;

public final class DeviceInfo {

    private static final String UNKNOWN = "unknown";

    private DeviceInfo() {
    }

    /** The kind of the active network ("wifi", "mobile", ...), "none" without one. */
    public static String getWan() {
        Context context = ContextProviderService.getInstance().getAppContext();
        if (context == null) {
            return UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getTypeName().toLowerCase(java.util.Locale.ROOT);
    }

    /** The name of the network operator, "unknown" when none is known. */
    public static String getCarrier() {
        Context context = ContextProviderService.getInstance().getAppContext();
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return TextUtils.isEmpty(name) ? UNKNOWN : name;
    }
}
