/*
 * Gathers device identifiers, network details and environment checks for the driver app, mostly as
 * static helpers. Identifier getters fetch from DeviceInfoCollector on first use and cache the
 * result in volatile static fields; an empty cache makes the next call try again. The Android id
 * and IMEI getters fall back to a 15-character id derived from Build fields, and isValidDeviceId
 * rejects short or single-character strings. getUserAgent builds and caches a string from display
 * size, model, OS version and Wi-Fi identifiers, and IP lookups pick the Wi-Fi address or the
 * first non-loopback IPv4 address.
 */
package com.peltelin.driver.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.didichuxing.security.safecollector.DeviceInfoCollector;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.util.HashUtils;
import com.peltelin.driver.util.StreamUtil;
import com.peltelin.driver.util.StringUtil;

import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;


/**
 * Description: 设备信息
 */

public final class DeviceUtil {
    /**
     * Matches the length of the fallback id from buildPseudoDeviceId: two leading characters plus
     * 13 digits.
     */
    private static final int MIN_DEVICE_ID_LENGTH = 15;

    private final static int IP_MASK = 0x000000FF;

    /**
     * Volatile gives cross-thread visibility only; apart from cachedUserAgent, two threads may
     * both fetch a value and the last write wins.
     */
    private static volatile String cachedDeviceId;
    private static volatile String cachedSerialNo;
    private static volatile String cachedUserAgent;
    private static volatile String cachedIdentifier;
    private static volatile String cachedImei;
    private static volatile String cachedIccid;
    private static volatile String cachedOaid;

    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(cachedIdentifier)) {
            cachedIdentifier = DeviceInfoCollector.getAndroidId(context);
            // A collector value spelled "null" in any case counts as absent, as an empty one does.
            if (TextUtils.isEmpty(cachedIdentifier) || "null".equalsIgnoreCase(cachedIdentifier)) {
                cachedIdentifier = buildPseudoDeviceId();
            }
        }
        return cachedIdentifier;
    }
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = DeviceInfoCollector.getImei(context);
            if (TextUtils.isEmpty(cachedImei) || "null".equalsIgnoreCase(cachedImei)) {
                cachedImei = buildPseudoDeviceId();
            }
        }
        return cachedImei;
    }

    // 由设备构建信息生成的替代标识
    private static String buildPseudoDeviceId() {
        // Each Build field contributes the last digit of its length, so BOARD "msm8996" (length 7)
        // adds '7' and a 12-character field adds '2'. The result is always 15 characters and stays
        // stable across calls on the same build.
        return "35" +
                android.os.Build.BOARD.length() % 10 + android.os.Build.BRAND.length() % 10 +
                android.os.Build.CPU_ABI.length() % 10 + android.os.Build.DEVICE.length() % 10 +
                android.os.Build.DISPLAY.length() % 10 + android.os.Build.HOST.length() % 10 +
                android.os.Build.ID.length() % 10 + android.os.Build.MANUFACTURER.length() % 10 +
                android.os.Build.MODEL.length() % 10 + android.os.Build.PRODUCT.length() % 10 +
                android.os.Build.TAGS.length() % 10 + android.os.Build.TYPE.length() % 10 +
                android.os.Build.USER.length() % 10;
    }

    public static String getOaid() {
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = DeviceInfoCollector.getOaid();
        }
        return cachedOaid;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        if (StringUtil.isEmpty(cachedDeviceId)) {
            cachedDeviceId = DeviceInfoCollector.getDeviceId();
        }
        return cachedDeviceId;
    }

    public static boolean isSdCardMounted(){
        try {
            String state = Environment.getExternalStorageState();

            // Read-only and still-checking media count as mounted, along with normal mounting; any
            // exception is logged and reported as false.
            if ( ((Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) ||
                    (Environment.MEDIA_CHECKING.equalsIgnoreCase(state)) ||
                    (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state))) ) {
                return true;
            } else {
                return false;
            }

        } catch (Throwable ex) {
            DriverLogger.getInstance().error(Log.getStackTraceString(ex));
        }

        return false;
    }

    /**
     * 判断当前机器是否为模拟器环境
     */
    public static boolean isEmulator() {
        boolean result = false;

        if ("".equalsIgnoreCase(Build.MANUFACTURER)
                ||Build.MODEL.startsWith("")
                ||Build.MODEL.startsWith("")) {

            result = true;
        }

        return result;
    }

    public static String getIccid() {
        if (TextUtils.isEmpty(cachedIccid)) {
            cachedIccid = DeviceInfoCollector.getIccid();
        }
        return cachedIccid;
    }
    public static String getSerialNo() {
        if (TextUtils.isEmpty(cachedSerialNo)) {
            cachedSerialNo = DeviceInfoCollector.getSerialNo();
        }
        return cachedSerialNo;
    }

    public static String getUUID(Context context) {
        StringBuilder deviceId = new StringBuilder();

        deviceId.append("");
        deviceId.append(getDeviceId());

        deviceId.append("");
        deviceId.append(getAndroidId(context));

        deviceId.append("");
        deviceId.append(getOaid());

        // The three identifiers are joined and hashed, so a change in any one of them changes the
        // result; a null identifier is appended as the text "null".
        return HashUtils.hash(deviceId.toString());
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (service == null) {
            return false;
        }

        // Checks that a GPS provider exists before asking whether it is enabled, so a device
        // without GPS returns false.
        List<String> accessibleProviders = service.getAllProviders();
        return accessibleProviders.contains(LocationManager.GPS_PROVIDER)
                && service.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static String readFileContent(String filePath) {
        try {
            FileReader fReader = new FileReader(filePath);
            // Returns trimmed file text, or null after logging any failure, such as a missing or
            // unreadable file.
            return StreamUtil.readString(fReader).trim();
        } catch(Throwable e) {
            DriverLogger.getInstance().error(Log.getStackTraceString(e));
            return null;

        }
    }

    private DeviceUtil() {
    }

    public static boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        // A 15-character value is the shortest accepted.
        if (deviceId.length() < MIN_DEVICE_ID_LENGTH) {
            return false;
        }

        boolean allElementsEqual = true;
        // Compares neighbouring characters and stops at the first difference, so only strings made
        // of one repeated character, such as fifteen zeros, fail this check.
        for (int i = 0; i < deviceId.length() - 1; i++) {
            if (deviceId.charAt(i) != deviceId.charAt(i + 1)) {
                allElementsEqual = false;
                break;
            }
        }
        return !allElementsEqual;
    }

    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(cachedUserAgent)) {
            // Double-checked under the class lock, so the string is built once; it is then cached
            // for the process's life and later network changes are not reflected.
            synchronized (DeviceUtil.class) {
                if (TextUtils.isEmpty(cachedUserAgent)) {
                    String ssid = "";
                    String bssid = "";

                    try {
                        // Wi-Fi identifiers are only read when network info exists; otherwise, or
                        // on an exception, both stay empty.
                        if (NetworkUtil.getNetworkInfo(context) != null) {
                            ssid = DeviceInfoCollector.getSsid();
                            // String.valueOf turns a null BSSID into the text "null".
                            bssid = String.valueOf(DeviceInfoCollector.getBssid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    cachedUserAgent = "_didigsui_"
                            + dm.widthPixels + "_"
                            + dm.heightPixels + "_"
                            + (android.os.Build.MODEL + "-" + android.os.Build.DEVICE).replace(' ', '-').replace('_','-') + "_"
                            + android.os.Build.VERSION.SDK + "_"
                            + android.os.Build.VERSION.RELEASE + "_"
                            + ssid + "_" + bssid + buildUserAgentSuffix();
                }
            }
        }
        return cachedUserAgent;
    }

    private static String buildUserAgentSuffix() {
        if (StringUtil.isEmpty("")) {
            return "";
        } else {
            return " " + NetworkUtil.encode(DriverApplication.getInstance().getApplication());
        }
    }

    public static String getWifiSsid(Context context) {
        String ssid = "";
        try {
            WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifi_service.getWifiState();

            WifiInfo wifiInfo = wifi_service.getConnectionInfo();
            // Distinguishes the results: null when the manager has no connection info, and empty
            // when an exception occurs first.
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            } else {
                ssid = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssid;
    }

    public static String getWifiBssid(Context context) {
        String bssid = null;
        try {
            WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Returns null when Wi-Fi is off or the lookup throws.
            if( wifi_service.isWifiEnabled() ) {
                WifiInfo wifiinfo = wifi_service.getConnectionInfo();
                bssid = wifiinfo.getBSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bssid;
    }

    public static String getLocalIpAddress(Context context) {
        String ips = "0.0.0.0";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                ips = getWifiIpAddress(context);
            } else {
                ips = getLocalIpv4Address(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ips;
    }

    private static String getWifiIpAddress(Context context) {
        String ips = "";
        try {
            WifiManager wifi_service = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifi_service.getConnectionInfo();
            ips = intToIp(wifiinfo.getIpAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ips;
    }

    private static String getLocalIpv4Address(Context context) {
        try {
            // Walks all interfaces in enumeration order and returns the first non-loopback IPv4
            // address, or null when there is none or enumeration fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & IP_MASK).append(".");
        sb.append((ipInt >> 8) & IP_MASK).append(".");
        sb.append((ipInt >> 16) & IP_MASK).append(".");
        sb.append((ipInt >> 24) & IP_MASK);
        return sb.toString();
    }
}
