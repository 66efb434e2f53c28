/*
 * Reads the device's network state: a local interface address, the active network's name, a coarse
 * Wi-Fi/2G/3G/4G label, and whether a connection is up. Lookups go through system services fetched
 * with SystemUtil. Several of them catch exceptions and answer with null, false or "UNKNOWN"
 * instead of throwing. isIpv4 checks a string against a fixed dotted-quad pattern, and
 * getNetworkSummary hands the work to NetworkTypeUtil.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.peltelin.driver.util.SystemUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Pattern;

import network.NetworkTypeUtil;

public abstract class NetworkUtil {
    public static final Pattern IPV4_PATTERN = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");

    /**
     * Returns the first address, in interface enumeration order, that is neither loopback nor
     * link-local. No address family filter is applied, so it may be IPv6. Returns null when
     * nothing qualifies or when any exception is thrown.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return SystemUtil.getHostAddress(inetAddress);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only checks that an active network record exists, not that it is connected. The address
     * comes from the interface scan and is not tied to that network.
     */
    public static String getIpIfConnected(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) SystemUtil.getSystemService(ctx, "connectivity");
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            return getLocalIpAddress();
        }
        return null;
    }

    public static String getActiveNetworkName(Context ctx) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) SystemUtil.getSystemService(ctx, "connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo == null) {
                    return null;
                }
                // Types other than Wi-Fi fall back to the lowercased extra info, or null when
                // there is none.
                if (ConnectivityManager.TYPE_WIFI == activeNetInfo.getType()) {
                    return "wifi";
                }
                // For example, a mobile network whose extra info is "Internet" yields "internet".
                if (activeNetInfo.getExtraInfo() != null) {
                    return activeNetInfo.getExtraInfo().toLowerCase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isIpv4(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        return IPV4_PATTERN.matcher(ip).matches();
    }

    public static String getNetworkGeneration(Context context) {
        ConnectivityManager cm = (ConnectivityManager) SystemUtil.getSystemService(context, "connectivity");
        // Type 1 is ConnectivityManager.TYPE_WIFI, and a connected Wi-Fi network wins before any
        // cellular check.
        NetworkInfo wifi = cm.getNetworkInfo(1);
        if (wifi != null && wifi.isConnected()) {
            return "wifi";
        }
        TelephonyManager tm = (TelephonyManager) SystemUtil.getSystemService(context, "phone");
        // Without READ_PHONE_STATE the answer is "UNKNOWN" even on cellular, because the network
        // type is read only after this check.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return "UNKNOWN";
        }
        // Only the listed radio types are mapped, and every other type, HSPA for example, falls to
        // "UNKNOWN".
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "UNKNOWN";
        }
    }

    public static final String getNetworkSummary(Context context) {
        return NetworkTypeUtil.getNetworkType(context);
    }

    /**
     * True only when the active network is both available and connected. A null context, a missing
     * manager or any exception gives false.
     */
    public static boolean isNetworkConnected(Context ctx) {
        if (ctx == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) SystemUtil.getSystemService(ctx, "connectivity");
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            return activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
