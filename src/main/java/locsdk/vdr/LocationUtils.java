/*
 * Reads location permissions and the system location mode, and combines them into yes-or-no
 * checks. checkPermission and getLocationMode catch every exception and return -1, so a failure
 * looks like a denied permission or an unknown mode. isBackgroundLocationAllowed builds on
 * isLocationUsable, then checks the platform version and the background permission.
 */
package locsdk.vdr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class LocationUtils {
    //关闭状态
    public static final int LOCATION_LEVEL_OFF = 0;
    //仅传感器
    public static final int LOCATION_LEVEL_SENSORS_ONLY = 1;
    //电量节约
    public static final int LOCATION_LEVEL_BATTERY_SAVING = 2;
    //高精度
    public static final int LOCATION_LEVEL_HIGH_ACCURACY = 3;

    /**
     * 定位功能不可用时返回true（无定位权限或定位开关关闭）。
     */
    public static boolean isLocationUsable(Context context) {
        // A failed mode read gives -1, which is not 0, so when the read fails only a missing
        // permission can make this return true.
        return !hasLocationPermission(context) || isLocationModeOff(context);
    }

    public static boolean hasLocationPermission(Context context) {
        // Fine or coarse is enough; PERMISSION_GRANTED is 0, while a denial and an exception
        // inside checkPermission both come back as -1.
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getLocationMode(Context context) {
        try {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            switch (locationMode) {
                case 0:
                    return LOCATION_LEVEL_OFF;
                case 1:
                    return LOCATION_LEVEL_SENSORS_ONLY;
                case 2:
                    return LOCATION_LEVEL_BATTERY_SAVING;
                case 3:
                    return LOCATION_LEVEL_HIGH_ACCURACY;
            }
            // Values outside 0 to 3 pass through unchanged, because the switch only covers the
            // four known modes.
            return locationMode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static boolean isBackgroundLocationAllowed(Context context) {
        if(context == null) {
            return false;
        }
        if (isLocationUsable(context)) {
            return false;
        }

        // Background location needs its own permission only from Android 10 (API 29), so older
        // releases return here, except a preview whose codename is Q.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !"Q".equals(Build.VERSION.CODENAME)) {
            return true;
        }

        // Any result other than -1 counts as granted, and -1 also covers an exception inside
        // checkPermission.
        if (checkPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != -1) {
            return true;
        }

        return !DeviceInfo.LocationPermissionHelper.requiresBackgroundPermission(context);
    }


    public static boolean isLocationModeOff(Context context) {
        return getLocationMode(context) == 0;
    }

    public static int checkPermission(Context context, String permission) {
        int result;

        try {
            result = ContextCompat.checkSelfPermission(context, permission);
        } catch (Exception e) {
            result = -1;
        }

        return result;
    }
}
