/*
 * Static helpers for the location SDK. They hold process-wide flags (locate type, SDK enable,
 * debug logging, logger hook) and run permission checks that delegate to PermissionSwitchUtils and
 * combine them by Config.sPermissionStrategy. They also test platform and SDK fixes for validity
 * and answer device, cell, network and clock queries. Two static caches carry state between calls:
 * sRestrictLatLngArea is loaded lazily on the first area check, and sMccMnc keeps the last
 * complete operator code so a later all-zero read can fall back to it. checkSystemPermission
 * memoizes each permission result through AnrCacheValueManager unless a forced check is asked for.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.NRCellLocation;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.util.ReflectUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import deviceinfo.DeviceInfoUtil;

public class Utils {
    /**
     * 设置系统权限开关
     */
    public static void setSystemPermissionSwitch(boolean on) {
        PermissionSwitchUtils.getInstance().setSystemPermissionSwitch(on);
    }

    /**
     * Starts at 1; isLocateTypeUnset treats 0 as unset, so setLocateType(0) marks it unset again.
     */
    public static int locateType = 0x01;
    /**
     * 全局开关，默认不开启
     **/
    public static boolean sLocSdkEnabled = false;
    public static boolean sDebugLogEnabled = false;
    public static boolean sIsDemoDebug = false;
    public static boolean sHasReportedRestrictArea = false;
    /**
     * Optional hook; while null, logToLcyOnly drops messages and logToLcyAndDebug reaches only
     * LogHelper.
     */
    public static LcyLoggerInterface sLcyLoggerInterface = null;
    public static int sReserved = 0;

    //有效地球坐标系范围
    public static ApolloProxy.RestrictLatLngArea sRestrictLatLngArea = null;
    /**
     * Last operator code whose two parts were both not "0", saved by getMccMnc and handed back
     * when a later read gives "0","0"; the same array object is returned to every such caller.
     */
    public static String[] sMccMnc = null;
    public interface LcyLoggerInterface {
        void log(String msg);
    }

    public static boolean isLocateTypeUnset() {
        return locateType == 0;
    }

    public static int getLocateType() {
        return locateType;
    }

    public static void setLocateType(int temp) {
        locateType = temp;
    }

    public static boolean isLocSdkEnabled() {
        return sLocSdkEnabled;
    }

    public static void setLocSdkEnabled(boolean enable) {
        sLocSdkEnabled = enable;
    }

    public static void setLcyLoggerInterface(LcyLoggerInterface lcyLoggerInterface) {
        sLcyLoggerInterface = lcyLoggerInterface;
    }

    public static void setDebugLogEnabled(boolean enable) {
        sDebugLogEnabled = enable;
    }

    public static boolean isDebugLogEnabled() {
        return sDebugLogEnabled;
    }

    /**
     * Sends to the hook first, then to LogHelper; logToLcyAndDebug does the same.
     */
    public static void logAndDebug(String msg) {
        logToLcyOnly(msg);
        LogHelper.log(msg);
    }

    public static void log(String msg) {
        LogHelper.log(msg);
    }

    public static void logInternal(String msg) {
        LogHelper.logInternal(msg, false);
    }

    /**
     * Routes through logAndDebug (hook plus LogHelper.log), not through LogHelper.logInternal.
     */
    public static void logInternalAndDebug(String msg) {
        logAndDebug(msg);
    }

    public static Object getSystemService(Context context, String name) {
        // Asks the application context for the service; a null context gives null.
        return context == null ? null : context.getApplicationContext().getSystemService(name);
    }

    public static void logToLcyOnly(String msg) {
        if (sLcyLoggerInterface != null) {
            sLcyLoggerInterface.log(msg);
        }
    }

    public static void logToLcyAndDebug(String msg) {
        if (sLcyLoggerInterface != null) {
            sLcyLoggerInterface.log(msg);
        }
        LogHelper.log(msg);
    }

    public static boolean isPermissionSwitchOn(Context context) {
        return PermissionSwitchUtils.getInstance().isPermissionSwitchOn(context);
    }

    public static void refreshPermissionSwitch() {
        PermissionSwitchUtils.getInstance().refreshPermissionSwitch();
    }

    /**
     * 系统级权限
     */
    public static boolean isSystemPermissionAllowed(Context context) {
        return PermissionSwitchUtils.getInstance().isSystemPermissionAllowed(context);
    }

    public static boolean isAppPermissionAllowed(Context context) {
        return PermissionSwitchUtils.getInstance().isAppPermissionAllowed(context);
    }

    public static int getPermissionSwitchType(Context context) {
        return PermissionSwitchUtils.getInstance().getPermissionSwitchType(context);
    }

    /**
     * Both checks must pass; the app check runs first, and the system check is skipped when it
     * fails.
     */
    public static boolean isLocationPermissionOk(Context context) {
        return isAppPermissionAllowed(context) && isSystemPermissionAllowed(context);
    }

    /**
     * True for the app-only and the combined strategy; any other strategy gives false.
     */
    public static boolean isAppPermissionStrategy() {
        boolean isAppStrategic = false;
        Config.LocatePermissonStrategy strategy = Config.sPermissionStrategy;
        if (strategy == Config.LocatePermissonStrategy.LOCATE_IF_APP_PERMISSON_ALLOWED
                || strategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED) {
            isAppStrategic = true;
        }
        return isAppStrategic;
    }

    public static boolean isSystemPermissionStrategy() {
        boolean isSystemStrategic = false;
        Config.LocatePermissonStrategy strategy = Config.sPermissionStrategy;
        if (strategy == Config.LocatePermissonStrategy.LOCATE_IF_SYSTEM_PERMISSON_ALLOWED
                || strategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED) {
            isSystemStrategic = true;
        }
        return isSystemStrategic;
    }

    /**
     * 基于策略的权限判断
     */
    public static boolean isLocateAllowedByStrategy(Context context) {
        // In the combined case the app check runs first and returns false without querying system
        // permission; any strategy not listed denies.
        switch (Config.sPermissionStrategy) {
            case LOCATE_INGORE_PERMISSION:
                return true;
            case LOCATE_IF_APP_PERMISSON_ALLOWED:
                return isAppPermissionAllowed(context);
            case LOCATE_IF_SYSTEM_PERMISSON_ALLOWED:
                return isSystemPermissionAllowed(context);
            case LOCATE_IF_ALL_PERMISSION_ALLOWED:
                if (!isAppPermissionAllowed(context)) {
                    return false;
                }
                return isSystemPermissionAllowed(context);
            default:
                return false;
        }
    }
    public static double floatToDouble(float fromValue) {
        // Goes through the shortest decimal string, so 0.1f becomes 0.1 rather than the
        // 0.10000000149011612 that a plain widening cast gives.
        return new BigDecimal(String.valueOf(fromValue)).doubleValue();
    }

    public static float doubleToFloat(double fromValue) {
        // Rounds the decimal string of the double to the nearest float, e.g. 1.23 becomes 1.23f;
        // NaN or infinity cannot form a BigDecimal and throws NumberFormatException.
        return new BigDecimal(String.valueOf(fromValue)).floatValue();
    }

    /**
     * Any parse failure, including a null string (Float.parseFloat throws for it), leaves
     * defaultValue; the result comes back boxed.
     */
    public static Float parseFloatOrDefault(String value, float defaultValue) {
        Float intValue = defaultValue;
        try {
            intValue = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return intValue;
    }

    /**
     * Null, empty, non-numeric or out-of-int-range input keeps defaultValue; e.g. "12a" gives the
     * default and "-7" gives -7.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        int intValue = defaultValue;
        try {
            intValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return intValue;
    }

    /**
     * Converts the fix's nanosecond stamp to milliseconds (5,000,000,000 ns becomes 5000 ms); with
     * no fix it returns the current elapsed time, so both branches use the same boot-based clock.
     */
    public static long getElapsedMillis(Location location) {
        if (location != null) {
            return location.getElapsedRealtimeNanos() / 1000000;
        } else {
            return SystemClock.elapsedRealtime();
        }
    }

    /**
     * The list must be non-empty or get(0) throws; on ties the earliest element wins, because only
     * a strictly greater confidence replaces it.
     */
    public static LocData getMaxConfidenceLoc(List<LocData> locDataList) {
        LocData bestLoc = locDataList.get(0);
        for (LocData locData : locDataList) {
            LogHelper.logDebug("-getMaxConfiLoc- confi=" + locData.confidence);
            if (bestLoc.confidence < locData.confidence) {
                bestLoc = locData;
            }
        }
        return bestLoc;
    }

    /**
     * Ranks by the product confidence*transprob, e.g. 0.9*0.5=0.45 loses to 0.6*0.8=0.48; the same
     * non-empty and first-on-tie rules as getMaxConfidenceLoc apply.
     */
    public static LocData getMaxConfiTransprobLoc(List<LocData> locDataList) {
        LocData bestLoc = locDataList.get(0);
        for (LocData locData : locDataList) {
            LogHelper.logDebug("-getMaxConfiTransprobLoc- confi*transprob="
                + (locData.confidence * locData.transprob));
            if (bestLoc.confidence * bestLoc.transprob < locData.confidence * locData.transprob) {
                bestLoc = locData;
            }
        }
        return bestLoc;
    }

    public static boolean isGpsLocation(DIDILocation location) {
        if (location == null) return false;
        return LocationManager.GPS_PROVIDER.equals(location.getProvider());
    }

    /** A network fix: the SDK's Wi-Fi or cell location, or the platform's network provider. */
    public static boolean isNlpLocation(DIDILocation location) {
        if (location == null) return false;
        return isWifiOrCellLocation(location) || LocationManager.NETWORK_PROVIDER.equals(location.getProvider());
    }

    /**
     * Matches only the SDK's own two provider names; platform network fixes are counted only by
     * isNlpLocation.
     */
    public static boolean isWifiOrCellLocation(DIDILocation location) {
        if (location == null) return false;
        return "didi_wifi".equals(location.getProvider())
            || "didi_cell".equals(location.getProvider());
    }

    public static boolean isAirplaneModeOn(Context context) {
        if (context == null) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();

        // A missing setting makes getInt throw SettingNotFoundException, which is logged and
        // treated as airplane mode off.
        try {
            int result = Settings.Global.getInt(contentResolver, "airplane_mode_on");
            boolean isOpenMode = result == 1;
            return isOpenMode;
        } catch (Exception e) {
            LogHelper.logWarn("AIRPLANE_MODE: exceptioin 1: " + e.toString());
            return false;
        }
    }

    public static int getAirplaneStatusPlaceholder(Context context) {
        return PermissionSwitchUtils.getAirplaneStatusPlaceholder(context);
    }


    /**
     * Case-insensitive match on the manufacturer; a null manufacturer gives false.
     */
    public static boolean isHuawei(Context context) {
        if ("Huawei".equalsIgnoreCase(DeviceInfoUtil.getManufacturer(context))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHonor(Context context) {
        if ("HONOR".equalsIgnoreCase(DeviceInfoUtil.getManufacturer(context))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDrivingRecorderApp(Context context) {
        String pakName = DeviceInfoUtil.getPackageName(context);
        if ("com.didi.drivingrecorder".equals(pakName)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDrivingRecorderPackage(String packageName) {
        return "com.didi.drivingrecorder".equals(packageName);
    }

    /**
     * A null manager or a null provider list both count as no passive provider.
     */
    public static boolean hasPassiveProvider(LocationManager locationManager) {
        if (locationManager == null) {
            return false;
        }
        List<String> providers = locationManager.getAllProviders();
        if (providers == null) {
            return false;
        }
        return providers.contains(LocationManager.PASSIVE_PROVIDER);
    }

    public static boolean hasGpsProvider(LocationManager locationManager) {
        if (locationManager == null) {
            return false;
        }
        // Unlike hasPassiveProvider, any exception from the provider query is caught and reported
        // as no GPS provider.
        try {
            List<String> providers = locationManager.getAllProviders();
            if (providers == null) {
                return false;
            }
            return providers.contains(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            LogHelper.log("hasGpsProvider Exception" + e.getMessage());
            return false;
        }
    }

    // 0 无, 1 GSM, 2 CDMA, 4 LTE, 6 NR
    public static int getCellType(CellLocation cellLocation, Context context) {
        // Airplane mode is checked first, so even a known cell location reports 0 while it is on.
        if (isAirplaneModeOn(context)) {
            return 0;
        }
        if (cellLocation == null) {
            return 0;
        }
        if (cellLocation instanceof GsmCellLocation) {
            return 1;
        } else if (cellLocation instanceof LteCellLocation) {
            return 4;
        } else if (cellLocation instanceof NRCellLocation) {
            return 6;
        } else {
            // Any other subtype is reported as CDMA (2) whenever the CDMA class can be loaded,
            // without checking cellLocation against it; only a failed class lookup gives 0.
            try {
                Class.forName("android.telephony.cdma.CdmaCellLocation");
                return 2;
            } catch (Exception e) {
                LogHelper.logWarn(e.toString());
                return 0;
            }
        }
    }
    /**
     * Rejects, in order: null, a non-zero error, both coordinates within 1E-7 of zero,
     * out-of-range coordinates, and then fixes outside the remotely configured box when that box
     * is enabled.
     */
    public static boolean isLocationInAllowedArea(DIDILocation location) {
        if (location == null) {
            return false;
        }

        if (location.getError() != 0) {
            return false;
        }

        double lng = Math.abs(location.getLongitude());
        double lat = Math.abs(location.getLatitude());

        // Only both coordinates near zero are rejected here; a fix with one zero coordinate, such
        // as longitude 0 and latitude 51.5, passes.
        if (lng < 1E-7 && lat < 1E-7) {
            return false;
        }

        if (Math.abs(location.getLongitude()) > 180 || Math.abs(location.getLatitude()) > 90) {
            return false;
        }

        // Loaded on the first call and then kept for the process; later calls do not read the
        // configuration again.
        if (sRestrictLatLngArea == null) {
            sRestrictLatLngArea = ApolloProxy.getRestrictLatLngArea();
        }

        // When isAllow is false the box is ignored, and every fix that passed the earlier checks
        // is accepted.
        if (sRestrictLatLngArea.isAllow) {
            if (location.getLongitude() < sRestrictLatLngArea.min_longitude
                    || location.getLongitude() > sRestrictLatLngArea.max_longitude
                    || location.getLatitude() < sRestrictLatLngArea.min_latitude
                    || location.getLatitude() > sRestrictLatLngArea.max_latitude) {
                // 越界只上报一次
                if (!sHasReportedRestrictArea) {
                    // The event is sampled by omage_percent, and the once-only flag is set only
                    // when an event is actually sent, so a skipped sample lets a later out-of-box
                    // fix try again.
                    if (OmegaUtils.shouldReport(sRestrictLatLngArea.omage_percent)) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("bad_lng", location.getLongitude());
                        params.put("bad_lat", location.getLatitude());
                        params.put("acy", location.getAccuracy());
                        params.put("spd", location.getSpeed());
                        params.put("src", location.getSource());
                        params.put("provider", location.getProvider());
                        params.put("ddfp", SystemUtil.getIMEI());
                        Omega.trackEvent("map_locsdk_restrict_latlng_area_bt", params);
                        sHasReportedRestrictArea = true;
                    }
                }
                // Out-of-box fixes are rejected whether or not an event was sent.
                return false;
            }
        }

        return true;
    }

    /**
     * 判断系统定位是否有效
     */
    public static boolean isValidSystemLocation(Location location) {
        if (location == null) {
            LogHelper.log("sys loc null!");
            return false;
        }
        boolean isValid;
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        // A (0,0) fix is still accepted when it carries an accuracy value; only the case without
        // accuracy is treated as empty.
        if (longitude == 0 && latitude == 0 && !location.hasAccuracy()) {
            isValid = false;
            LogHelper.log("invalid loc: lon&lat 0, no acc.");
        } else if (longitude > 180 || latitude > 90) {
            isValid = false;
            LogHelper.log("invalid loc lon:lat : " + longitude + ":" + latitude);
        } else if (longitude < -180 || latitude < -90) {
            isValid = false;
            LogHelper.log("invalid loc lon:lat : " + longitude + ":" + latitude);
        } else if (Double.isNaN(longitude) || Double.isNaN(latitude)) {
            isValid = false;
            LogHelper.log("invalid loc lon:lat : " + longitude + ":" + latitude);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 获取蜂窝的MCC和MNC码
     *
     * @return 十进制的数字,默认返回0,0
     */
    public static String[] getMccMnc(Context context) {
        String[] mccmnc = {"0", "0"};
        String strMccmnc = DeviceInfoUtil.getNetworkOperator(context);
        // Needs an all-digit string longer than 4 characters; the first 3 digits become MCC and
        // the rest MNC, e.g. "46001" gives {"460","01"}. As the string is already all digits, the
        // scan below takes every remaining character.
        if (!TextUtils.isEmpty(strMccmnc) && TextUtils.isDigitsOnly(strMccmnc) && strMccmnc.length()
                > 4) {
            mccmnc[0] = strMccmnc.substring(0, 3);
            char[] tmp = strMccmnc.substring(3).toCharArray();
            int j = 0;
            for (j = 0; j < tmp.length && Character.isDigit(tmp[j]); ++j) {
            }
            mccmnc[1] = strMccmnc.substring(3, 3 + j);
        }
        // An MCC that parses to 0, such as "000", or that fails to parse, is set to "0" so the
        // checks below catch it.
        int sid = parseIntOrDefault(mccmnc[0], 0);
        if (sid == 0) {
            mccmnc[0] = "0";
        }

        // Only a pair with both parts not "0" is cached; a partial pair such as {"460","0"} is
        // returned as is, and a fully zero pair falls back to the cached pair if one exists.
        if (mccmnc[0].equals("0") || mccmnc[1].equals("0")) {
            if (mccmnc[0].equals("0") && mccmnc[1].equals("0") && sMccMnc != null) {
                mccmnc = sMccMnc;
                LogHelper.logWarn("try to fix mnc_sid mcc");
            }
        } else {
            sMccMnc = mccmnc;
        }
        return mccmnc;
    }

    /**
     * The same file name and key are read back by getSavedAppVersion; apply updates memory at once
     * and writes to disk in the background.
     */
    public static void saveAppVersion(Context context, String appVersion) {
        SharedPreferences version = context.getSharedPreferences("prefs_name_appversion",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = version.edit();
        editor.putString("prefs_name_appversion", appVersion);
        editor.apply();
    }

    public static int toDbm(int asu) {
        // Converts ASU to dBm, e.g. ASU 31 gives 31*2-113 = -51 and ASU 0 gives -113; the input is
        // not range-checked.
        return asu * 2 - 113;
    }

    /**
     * Returns "" when nothing was saved or the read throws.
     */
    public static String getSavedAppVersion(Context context) {
        String defApp = "";
        SharedPreferences version = context.getSharedPreferences("prefs_name_appversion",
                Context.MODE_PRIVATE);
        try {
            defApp = version.getString("prefs_name_appversion", defApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defApp;
    }

    public static boolean isBackgroundLocationOk(Context context) {
        boolean basicPermOk = isLocationPermissionOk(context);
        if (!basicPermOk) {
            return false;
        } else {
            // Runs for API levels above P or the "Q" codename; on earlier versions the basic
            // permission check alone decides.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || "Q".equals(Build.VERSION.CODENAME)) {
                final int backgroundPerResult = checkSelfPermission(context,
                        "android.permission.ACCESS_BACKGROUND_LOCATION");
                // -1 is PackageManager.PERMISSION_DENIED; denial fails the check only when the
                // device helper says background permission is needed. The result may come from
                // checkSystemPermission's cache.
                if (backgroundPerResult == -1 && DeviceInfoUtil.needsBackgroundLocationPermission(
                        context)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Results are cached per permission name under "Utils_checkSystemPermission_" plus perType; a
     * non-forced call returns a cached value when one exists, and a forced call queries again and
     * overwrites the cache.
     */
    public static int checkSystemPermission(Context context, String perType,
                                            boolean isForceActiveCheck) {
        String key = "Utils_checkSystemPermission_" + perType;
        int result = -1;

        if (!isForceActiveCheck) {
            if (AnrCacheValueManager.getInstance().isCached(key)) {
                return AnrCacheValueManager.getInstance().getOrDefault(key, -1);
            }
        }
        // If the query throws, -1 (denied) is cached and returned, so later non-forced calls keep
        // reporting denied until a forced check.
        try {
            result = ContextCompat.checkSelfPermission(context, perType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnrCacheValueManager.getInstance().put(key, result);
        return result;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isMockLocation(Location location) {
        // The location must not be null; this reads the platform's mock flag on the fix.
        return location.isFromMockProvider();
    }

    /**
     * A non-forced check, so a result already cached by checkSystemPermission is reused.
     */
    public static int checkSelfPermission(Context context, String perType) {
        return checkSystemPermission(context, perType, false);
    }

    public static boolean isMockLocationEnabled(Context context) {
        return MockLocationChecker.isMockSettingEnabled(context);
    }

    /**
     * Maps the type name to 0 for "UNKNOWN", 1 for "WIFI" and 2 for anything else, including null.
     */
    public static int getNetworkType(Context context) {
        String netWorkInfo = DeviceInfoUtil.getNetworkTypeName(context);
        int netType;
        if ("UNKNOWN".equalsIgnoreCase(netWorkInfo)) {
            netType = 0;
        } else {
            if ("WIFI".equalsIgnoreCase(netWorkInfo)) {
                netType = 1;
            } else {
                netType = 2;
            }

        }
        return netType;
    }

    /**
     * Returns the platform's network type constant only when the network is both available and
     * connected; otherwise -1.
     */
    public static int getActiveNetworkType(NetworkInfo networkInfo) {
        if (networkInfo != null) {
            if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                return networkInfo.getType();
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Any Throwable from the reflective construction is swallowed and gives null; a null context
     * also gives null.
     */
    public static Object createInstance(Context context, String classFullName) {
        Object object = null;
        if (context == null) {
            return null;
        }
        try {
            object = ReflectUtil.newInstance(context.getApplicationContext(), classFullName);
        } catch (Throwable t) {
        }
        return object;
    }

    public static long getElapsedRealtimeMs() {
        return getElapsedRealtime();
    }

    /**
     * The elapsed realtime of a fix, in milliseconds.
     */
    public static long getLocationElapsedRealtime(Location location) {
        return getElapsedMillis(location);
    }

    /**
     * 获取当前时钟系统开机到现在的毫秒数
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Missing extras, or any exception while reading them, gives false.
     */
    public static boolean isUseNtpTimestamp(Location location) {
        boolean useNtpTimestamp = false;
        if (location == null) {
            return useNtpTimestamp;
        }
        Bundle bundle = null;
        try {
            if (location.getExtras() != null) {
                bundle = location.getExtras();
                useNtpTimestamp = bundle.getBoolean(EXTRA_KEY_USE_NTP_TIMESTAMP, false);
            }
        } catch (Exception e) {
        }
        return useNtpTimestamp;
    }

    /**
     * Reuses existing extras so other keys survive, then sets the bundle back on the fix; null
     * locations are ignored and exceptions swallowed.
     */
    public static void setUseNtpTimestamp(Location location, boolean useNtpTimestamp) {
        if (location != null) {
            try {
                Bundle extras;
                if (location.getExtras() != null) {
                    extras = location.getExtras();
                } else {
                    extras = new Bundle();
                }
                extras.putBoolean(EXTRA_KEY_USE_NTP_TIMESTAMP, useNtpTimestamp);
                location.setExtras(extras);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Extras key shared by isUseNtpTimestamp and setUseNtpTimestamp.
     */
    private static final String EXTRA_KEY_USE_NTP_TIMESTAMP = "com.didichuxing.bigdata.dp.locsdk"
            + ".EXTRA_KEY_USE_NTP_TIMESTAMP";

}
