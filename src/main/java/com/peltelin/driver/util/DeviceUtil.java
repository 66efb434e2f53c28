/*
 * Collects device identifiers and traits for the driver app, mostly by asking
 * deviceinfo.DeviceInfoProvider and caching each answer in a static volatile field so later calls
 * reuse it. Getters refetch only while their cache is empty, so an empty answer is asked for again
 * on every call. When the device ID or Android ID comes back empty or as the text "null",
 * buildFallbackId builds a 15-character number from Build field lengths instead. getDeviceInfo
 * joins screen, model, OS and SIM details into one underscore-separated string, and getUUID hashes
 * the IP address, device ID and session ID together.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.didi.sdk.business.api.Logger2;

import java.io.FileReader;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备信息获取工具类
 */
public final class DeviceUtil {

    /**
     * IMEI号固定长度
     */
    public static final int IMEI_LENGTH = 15;

    /**
     * 设备ID缓存
     */
    public static volatile String cachedSessionId;

    /**
     * 设备信息串缓存
     */
    public static volatile String cachedDeviceInfo;

    /**
     * IP地址
     */
    public static volatile String cachedIpAddress;

    /**
     * Mac 地址
     */
    public static volatile String cachedMacAddress;

    /**
     * Android Id
     */
    public static volatile String cachedAndroidId;

    public static volatile String cachedMeid;

    /**
     * 会话ID缓存
     */
    public static volatile String cachedUuid;

    /**
     * IP地址每段的掩码
     */
    public static final int OCTET_MASK = 255;

    /**
     * 获取设备会话id
     */
    public static String getSessionId() {
        // The check and the store are not locked, so two threads may both fetch; the last write
        // wins, and because the field is volatile every reader then sees it.
        if (TextUtils.isEmpty(cachedUuid)) {
            cachedUuid = deviceinfo.DeviceInfoProvider.getSessionId();
        }
        return cachedUuid;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(cachedSessionId)) {
            // Kept in cachedSessionId, which getDeviceInfo does not use but getUUID reads back
            // through this method.
            cachedSessionId = deviceinfo.DeviceInfoProvider.getDeviceId(context);

            // An empty answer or the text "null" in any letter case is replaced by
            // buildFallbackId, and that fallback is cached, so later calls return it without
            // asking the provider again.
            if (TextUtils.isEmpty(cachedSessionId) || "null".equalsIgnoreCase(cachedSessionId)) {
                cachedSessionId = buildFallbackId();
            }
        }
        return cachedSessionId;
    }

    /**
     * 设备信息串的版本后缀，当前为空
     */
    public static String getBuildSuffix() {
        return "";
    }


    /**
     * 获取由屏幕尺寸、手机型号和系统版本等组成的设备信息串
     * 格式： _didigsui_width_height_model-device_sdk_release_phone_sim + 版本后缀
     */
    public static String getDeviceInfo(Context context) {
        if (TextUtils.isEmpty(cachedDeviceInfo)) {
            // Double-checked locking: the volatile field makes the unlocked first check sound, and
            // the second check inside the lock stops two threads that both saw an empty cache from
            // building the string twice.
            synchronized (DeviceUtil.class) {
                if (TextUtils.isEmpty(cachedDeviceInfo)) {
                    String phoneNumber = "";
                    String simOperator = "";
                    try {
                        // Phone number and operator are read only when a TelephonyManager comes
                        // back; otherwise, or if a call throws, both stay empty and the string
                        // still ends with two underscore-led fields.
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(context, Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            phoneNumber = deviceinfo.DeviceInfoProvider.getPhoneNumber();
                            simOperator = String.valueOf(deviceinfo.DeviceInfoProvider.getSimOperator());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;
                    // Spaces and underscores become hyphens so this part cannot add separators;
                    // model "Pixel 7" and device "panther" give "Pixel-7-panther".
                    String minorDeviceForOs = (Build.MODEL + "-" + Build.DEVICE).replace(' ', '-').replace('_', '-');
                    String systemVersion = Build.VERSION.SDK;
                    String platformVersion = Build.VERSION.RELEASE;

                    StringBuilder buffer = new StringBuilder();
                    buffer.append("_didigsui");
                    buffer.append('_');
                    buffer.append(widthPixels);
                    buffer.append('_');
                    buffer.append(heightPixels);
                    buffer.append('_');
                    buffer.append(minorDeviceForOs);
                    buffer.append('_');
                    buffer.append(systemVersion);
                    buffer.append('_');
                    buffer.append(platformVersion);
                    buffer.append('_');
                    buffer.append(phoneNumber);
                    buffer.append('_');
                    buffer.append(simOperator);
                    buffer.append(getBuildSuffix());
                    // Example: a 1080x2400 screen, SDK "33", release "13" and no telephony data
                    // give "_didigsui_1080_2400_Pixel-7-panther_33_13__", plus getBuildSuffix,
                    // which is empty.
                    cachedDeviceInfo = buffer.toString();
                }
            }
        }
        return cachedDeviceInfo;
    }

    /** The system service of that name (HookUtil's: from the application under its toggle). */
    public static Object getSystemService(Context context, String serviceName) {
        return HookUtil.getSystemService(context, serviceName);
    }

    /** The device's model name. */
    public static String getModel() {
        return Build.MODEL;
    }

    /** The device's IMEI when the system gives a valid one, else empty. */
    public static String getDeviceImei(Context context) {
        // Neither cached nor given a fallback, unlike getDeviceId: a missing or invalid value
        // yields an empty string.
        String imei = deviceinfo.DeviceInfoProvider.getDeviceId(context);
        return isValidImei(imei) ? imei : "";
    }

    public static boolean isXiaomi() {
        // Manufacturer matches in any case, but the model prefix test is case-sensitive: only "MI"
        // or "mi" count.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || Build.MODEL.startsWith("MI") || Build.MODEL.startsWith("mi");
    }

    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = deviceinfo.DeviceInfoProvider.getAndroidId(context);

            // Uses the same fallback as getDeviceId, so when both providers fail the two IDs are
            // the same string.
            if (TextUtils.isEmpty(cachedAndroidId) || "null".equalsIgnoreCase(cachedAndroidId)) {
                cachedAndroidId = buildFallbackId();
            }
        }
        return cachedAndroidId;
    }

    public static String getWifiMacAddress(Context context) {
        // Always empty; getNetworkAddress returns this value when the active network is Wi-Fi.
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getIpAddress() {
        // This cache's emptiness test goes through StringUtil.isEmpty rather than
        // TextUtils.isEmpty.
        if (StringUtil.isEmpty(cachedIpAddress)) {
            cachedIpAddress = deviceinfo.DeviceInfoProvider.getIpAddress();
        }
        return cachedIpAddress;
    }


    /**
     * 获取手机的Ip号码
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface networkInterface = enNetI.nextElement();
                for (Enumeration<InetAddress> enAddr = networkInterface.getInetAddresses(); enAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getMeid() {
        if (TextUtils.isEmpty(cachedMeid)) {
            cachedMeid = deviceinfo.DeviceInfoProvider.getMeid();
        }
        return cachedMeid;
    }

    /**
     * 当获取不到 IMEI 或者 AndroidId 的时候使用制造商默认提供的信息组装出一个 15 位的数字字符串
     */
    public static String buildFallbackId() {
        StringBuilder result = new StringBuilder();

        // "35"，即前两位固定
        result.append("3");
        result.append("5");

        // Each digit is a field length modulo 10: BRAND "samsung" (7 chars) adds 7, a 12-char
        // field adds 2. Same device build, same result.
        result.append(Build.BOARD.length() % 10);
        result.append(Build.BRAND.length() % 10);
        result.append(Build.CPU_ABI.length() % 10);
        result.append(Build.DEVICE.length() % 10);
        result.append(Build.DISPLAY.length() % 10);
        result.append(Build.HOST.length() % 10);
        result.append(Build.ID.length() % 10);
        result.append(Build.MANUFACTURER.length() % 10);
        result.append(Build.MODEL.length() % 10);
        result.append(Build.PRODUCT.length() % 10);
        result.append(Build.TAGS.length() % 10);
        result.append(Build.TYPE.length() % 10);
        result.append(Build.USER.length() % 10);

        return result.toString();
    }

    /**
     * IMEI号长度不小于15，且并非所有字符都相同，可以判定为有效IMEI
     *
     * @param imei 设备ID
     */
    public static boolean isValidImei(String imei) {
        // Null and empty are rejected first, so the loop below only sees real strings.
        if (TextUtils.isEmpty(imei)) {
            return false;
        }

        // IMEI号长度不足15位视为无效
        if (imei.length() < IMEI_LENGTH) {
            // Only a minimum: strings longer than 15 characters still pass.
            return false;
        }

        // 所有字符都相同视为无效
        boolean sameNumber = true;
        // Compares each character with its neighbour and stops at the first difference;
        // "111111111111111" is rejected, "350000000000000" passes at the first pair.
        for (int i = 0; i < imei.length() - 1; i++) {
            if (imei.charAt(i) != imei.charAt(i + 1)) {
                sameNumber = false;
                break;
            }
        }

        return !sameNumber;
    }

    public static String getNetworkAddress(Context context) {
        // Returned unchanged when anything below throws, including when there is no active network
        // and getActiveNetworkInfo gives null.
        String address = "0.0.0.0";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                address = getWifiMacAddress(context);
            } else {
                // Any non-Wi-Fi network uses getLocalIpAddress, which can return null.
                address = getLocalIpAddress(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }


    /**
     * 从文件读取内容，并且trim了
     * 这里捕获了所有异常
     *
     * @param path 待读的文件
     * @return 返回文件内容或null
     */
    public static String readFileTrimmed(String path) {
        try {
            // The reader is handed to IoUtils.readStringAndClose; trim drops surrounding
            // whitespace, so a file holding "abc\n" gives "abc".
            Reader reader = new FileReader(path);
            return IoUtils.readStringAndClose(reader).trim();
        } catch (Throwable e) {
            // Every Throwable, including a missing file, is logged and turned into null.
            Logger2.getLogger().f(Log.getStackTraceString(e));
            return null;
        }
    }

    public static String getMacAddress() {
        if (TextUtils.isEmpty(cachedMacAddress)) {
            cachedMacAddress = deviceinfo.DeviceInfoProvider.getMacAddress();
        }
        return cachedMacAddress;
    }


    public static boolean isGpsAvailable(Context context) {
        // Checks only that a GPS provider exists; getAllProviders lists providers whether or not
        // they are enabled.
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }

        // 判断是否存在GPS定位提供者
        return manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }


    /**
     * 获取UUID标识
     */
    public static String getUUID(Context context) {
        StringBuilder input = new StringBuilder();
        // Labels and values are joined with no separators, as "1_<ip>2_<deviceId>3_<sessionId>";
        // building it also fills all three caches.
        input.append("1_").append(DeviceUtil.getIpAddress());
        input.append("2_").append(DeviceUtil.getDeviceId(context));
        input.append("3_").append(DeviceUtil.getSessionId());

        return HashUtils.hash(input.toString());
    }
}
