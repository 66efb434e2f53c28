/*
 * Gathers device identity values: a device id, eMMC card data, the build display string, the
 * Android ID and telephony-derived numbers. getDeviceId first defers to a DeviceProvider
 * registered in TelephonyProviderHolder. Without one, it reads the hardware serial and caches it
 * in the static cachedSerial, which setCachedSerial can also fill in advance. getEmmcCid reads the
 * CID through FileUtils.readString, and getEmmcManufacturer maps such a string to a maker name.
 * The telephony methods return null when no TelephonyManager is available.
 */
package app.util3;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peltelin.driver.util.AndroidUtils;

public class DeviceInfoUtils {

    private static final String CMD_EMMC_CID = "/sys/block/mmcblk1/device/cid";

    /**
     * Shared by getDeviceId and setCachedSerial; once it is non-null, getDeviceId returns it
     * without querying Build again.
     */
    public static String cachedSerial;

    public static String getSimOperator(final Context context) {
        TelephonyManager teleMgr = (TelephonyManager) AndroidUtils.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (teleMgr == null) {
            return null;
        }
        return "";
    }

    public static String getSimInfo(final Context context) {
        TelephonyManager teleMgr = (TelephonyManager) AndroidUtils.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (teleMgr == null) {
            return null;
        }
        return "";
    }

    public static void setCachedSerial(final String serail) {
        cachedSerial = serail;
    }

    /**
     * use device serial for device id
     * from android O on, the serial comes from Build.getSerial()
     * @return
     */
    public static String getDeviceId() {
        // A registered provider takes precedence and its answer is not cached, so the serial
        // lookup below runs only when no provider is set.
        if (null != TelephonyProviderHolder.getInstance().getTelephonyProvider()) {
            return TelephonyProviderHolder.getInstance().getTelephonyProvider().getDeviceId();
        }

        if (null == cachedSerial) {
            // Double-checked under the class lock so that concurrent first callers read the serial
            // once.
            synchronized (DeviceInfoUtils.class) {
                if (null == cachedSerial) {
                    // Below API level O the static Build.SERIAL field is used; from O on,
                    // Build.getSerial() is called instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        cachedSerial = android.os.Build.SERIAL;
                    } else {
                        //noinspection MissingPermission
                        cachedSerial = Build.getSerial();
                    }
                    LogUtils.logInfo("SystemInfoUtils", "getDeviceId -> deviceId = " + cachedSerial);
                }
            }
        }

        return cachedSerial;
    }

    public static String getEmmcCid() {
        String cid = FileUtils.readString(CMD_EMMC_CID, "utf-8");
        // readString yields an empty string on any read failure, so trim always has a string to
        // work on.
        return cid.trim();
    }

    public static String getBuildDisplay() {
        return android.os.Build.DISPLAY;
    }

    public static String getEmmcManufacturer(final String cid) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        // Characters 2 to 5 select the maker: a cid starting "035344" gives "5344" and returns
        // "SanDisk", while a cid shorter than six characters returns "unknown".
        if (cid.length() >= 6) {
            String re = cid.substring(2, 6);
            if ("5344".equals(re)) {
                return "SanDisk";
            } else if ("534d".equals(re)) {
                return "Samsung";
            } else if ("544d".equals(re)) {
                return "Toshiba";
            } else if ("4144".equals(re)) {
                return "Toshiba";
            } else if ("5449".equals(re)) {
                return "Kingston";
            } else {
                return "unknown";
            }
        } else {
            return "unknown";
        }
    }

    /**
     * Get android ID of device
     * @return
     */
    public static String getAndroidId(final Context context) {
        return AndroidUtils.getSecureString(null, context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPhoneNumber(final Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) AndroidUtils.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        return AndroidUtils.getSimSerialNumber();
    }

    public static boolean isValidImei(final Context context) {
        String imei = getPhoneNumber(context);
        // getPhoneNumber returns AndroidUtils.getSimSerialNumber(), so the check applies to that
        // value: empty or starting with "8986" gives false.
        if (TextUtils.isEmpty(imei) || imei.startsWith("8986")) {
            return false;
        }
        return true;
    }

    public static String getLine1Number(final Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) AndroidUtils.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        return telephonyManager.getLine1Number();
    }
}
