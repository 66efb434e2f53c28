/*
 * Reads device state from Android system services and Java APIs, and each read returns a fixed
 * fallback ("0", "", false, 0 or UNKNOWN) instead of throwing on most failures. Most reads first
 * ask DeviceInfoGate.isEnabled for their DeviceInfoNameEnum key and return the fallback when it is
 * off; getBackgroundState and isNetworkConnected skip that check. Two reads keep static state.
 * getNetworkType reuses networkTypeCache for one second. getBatteryLevel fetches the battery
 * Intent only on its first call, under batteryLock, and after that relies on
 * BatteryReceiver.getLevel.
 */
package s40;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didichuxing.security.safecollector.BatteryReceiver;
import com.didichuxing.security.safecollector.DeviceInfoNameEnum;
import com.peltelin.driver.util.SystemApiProxy;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public final class SystemInfoReader {

    /**
     * Labels returned by getNetworkType; UNKNOWN also covers a gate that is off, a missing
     * service, no connection and errors.
     */
    public static final String NETWORK_UNKNOWN = "UNKNOWN";
    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_5G = "5G";

    /**
     * Last computed label, returned unchanged for calls within 1000 ms of lastNetworkCheckTime.
     */
    public static volatile String networkTypeCache = NETWORK_UNKNOWN;
    public static volatile long lastNetworkCheckTime = 0;

    /**
     * Set to true after the first attempt to fetch the battery Intent, even when that Intent is
     * null, and never reset.
     */
    public static boolean batteryInitialized = false;
    public static final Object batteryLock = new Object();

    public static String getDebugFlag(Context context) {
        try {
            if (DeviceInfoGate.isEnabled(DeviceInfoNameEnum.isDebug)) {
                int flags = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0).flags;
                // Masking with FLAG_DEBUGGABLE gives "1" only when that bit is set; a gate that is
                // off or a failed lookup gives "0".
                return (flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE
                        ? "1" : "0";
            }
        } catch (Throwable e) {
        }
        return "0";
    }

    public static boolean isDebugBuild(Context context) {
        try {
            if (DeviceInfoGate.isEnabled(DeviceInfoNameEnum.isDebug)) {
                int flags = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0).flags;
                return (flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static String getBackgroundState(Context context) {
        String state = "0";
        try {
            ActivityManager am = (ActivityManager) SystemApiProxy.getSystemService(context, Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
                // The last matching process decides the state
                for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
                    // Matches the process by the package name. If getRunningAppProcesses returns
                    // null, the loop throws into the catch and the state stays "0".
                    if (app.processName.equals(context.getPackageName())) {
                        // Any importance other than IMPORTANCE_FOREGROUND, such as visible or
                        // service, counts as background "1".
                        if (app.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            state = "1";
                        } else {
                            state = "0";
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return state;
    }

    public static String getNetworkType(Context context) {
        if (!DeviceInfoGate.isEnabled(DeviceInfoNameEnum.networkType)) {
            // A gate that is off also resets the cache to UNKNOWN.
            networkTypeCache = NETWORK_UNKNOWN;
            return NETWORK_UNKNOWN;
        }
        long now = System.currentTimeMillis();
        // Throttle example: a call at t=5000 computes and stores 5000, a call at t=5600 returns
        // the cached label, and a call at t=6000 recomputes.
        if (now - lastNetworkCheckTime < 1000) {
            return networkTypeCache;
        }
        // The time is stored before the lookup, so a lookup that fails still starts a new
        // one-second window.
        lastNetworkCheckTime = now;
        try {
            ConnectivityManager cm = (ConnectivityManager) SystemApiProxy.getSystemService(context,
                    Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                networkTypeCache = NETWORK_UNKNOWN;
                return NETWORK_UNKNOWN;
            }
            NetworkInfo wifiInfo = cm.getActiveNetworkInfo();
            // An active WiFi network wins; otherwise the mobile network info decides, whichever
            // network is active.
            if (wifiInfo != null && ConnectivityManager.TYPE_WIFI == wifiInfo.getType()) {
                networkTypeCache = NETWORK_WIFI;
                return networkTypeCache;
            }
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info == null) {
                networkTypeCache = NETWORK_UNKNOWN;
                return NETWORK_UNKNOWN;
            }
            NetworkInfo.State state = info.getState();
            // CONNECTING also counts, so a mobile link that is still coming up is already labeled
            // by its subtype.
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                int subtype = info.getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_NR:
                        networkTypeCache = NETWORK_5G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkTypeCache = NETWORK_4G;
                        break;
                    // 3G
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkTypeCache = NETWORK_3G;
                        break;
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkTypeCache = NETWORK_2G;
                        break;
                    default:
                        // Unlisted subtypes fall back to the subtype name, so "WCDMA" gives 3G and
                        // any other name gives UNKNOWN; a null name throws into the catch, which
                        // also gives UNKNOWN.
                        String subtypeName = info.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") ||
                                subtypeName.equalsIgnoreCase("WCDMA") ||
                                subtypeName.equalsIgnoreCase("CDMA2000")) {
                            networkTypeCache = NETWORK_3G;
                        } else {
                            networkTypeCache = NETWORK_UNKNOWN;
                        }
                        break;
                }
            } else {
                networkTypeCache = NETWORK_UNKNOWN;
            }
            return networkTypeCache;
        } catch (Throwable e) {
            networkTypeCache = NETWORK_UNKNOWN;
            return NETWORK_UNKNOWN;
        }
    }

    public static String getBatteryLevel(Context context) {
        if (!DeviceInfoGate.isEnabled(DeviceInfoNameEnum.batteryLevel)) {
            return "";
        }
        String power = "";
        try {
            // 延迟初始化：仅首次调用时获取 Intent
            if (!batteryInitialized) {
                Intent intent = null;
                // Double-checked under the lock so only one thread fetches the Intent; a thread
                // that loses the race keeps intent null and goes on to BatteryReceiver.getLevel.
                synchronized (batteryLock) {
                    if (!batteryInitialized) {
                        intent = BatteryReceiver.getIntent(context);
                        batteryInitialized = true;
                    }
                }
                if (intent != null) {
                    int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    if (current > 0) {
                        // Scales the level to a percent, so level 45 of scale 50 gives 90. A level
                        // of 0 skips this branch, and a scale of 0 throws into the catch, leaving
                        // power empty for the BatteryManager fallback.
                        int percentage = (current * 100) / total;
                        power = String.valueOf(percentage);
                        if (!TextUtils.isEmpty(power)) return power;
                    }
                }
            }

            // Reached on every call after the first one, and on the first call when the Intent
            // gave nothing.
            power = BatteryReceiver.getLevel();
        } catch (Throwable e) {
        }

        // 回退：直接读取 BatteryManager
        if (TextUtils.isEmpty(power)) {
            // BATTERY_PROPERTY_CAPACITY is already a percentage; a missing service or a failure
            // leaves power as "".
            try {
                BatteryManager bm = (BatteryManager) SystemApiProxy.getSystemService(context,
                        Context.BATTERY_SERVICE);
                if (bm != null) {
                    int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    power = String.valueOf(level);
                }
            } catch (Throwable e) {
            }
        }
        return power;
    }

    public static long getPhoneTimeMillis() {
        try {
            if (DeviceInfoGate.isEnabled(DeviceInfoNameEnum.phoneTime)) {
                return System.currentTimeMillis();
            }
        } catch (Throwable e) {
        }
        return 0L;
    }

    public static String getLocale(Context context) {
        try {
            if (DeviceInfoGate.isEnabled(DeviceInfoNameEnum.locale)) {
                Locale locale = Locale.getDefault();
                return locale.getLanguage() + "-" + locale.getCountry();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getLocalIp() {
        if (!DeviceInfoGate.isEnabled(DeviceInfoNameEnum.localIp)) {
            return "";
        }
        String ip = "";
        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
                Enumeration<InetAddress> enumInetAddresses = networkInterface.getInetAddresses();
                while (enumInetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddresses.nextElement();
                    // Each match overwrites the last, so the last non-loopback IPv4 address across
                    // all interfaces wins; IPv6 addresses are ignored, and finding none gives "".
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        ip = SystemApiProxy.getHostAddress(inetAddress);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) SystemApiProxy.getSystemService(context,
                    Context.CONNECTIVITY_SERVICE);
            // cm is not null-checked, so a missing service throws into the catch and the method
            // returns false.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // True only when the active network both reports isConnected and is in state
                // CONNECTED.
                return info.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getTimestamp() {
        try {
            // Uses the same phoneTime gate as getPhoneTimeMillis, but returns text and falls back
            // to "" instead of 0.
            if (DeviceInfoGate.isEnabled(DeviceInfoNameEnum.phoneTime)) {
                return String.valueOf(System.currentTimeMillis());
            }
        } catch (Throwable e) {
        }
        return "";
    }
}
