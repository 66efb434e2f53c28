/*
 * Checks whether the app holds runtime permissions, together with the matching app-op. isPermitted
 * requires both a granted permission from hasPermission and an allowed op from isOpAllowed.
 * hasPermissions applies that test to each entry of an array and stops at the first failure.
 */
package f00;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.peltelin.driver.util.DeviceUtils;

import common.PackageHelper;

public class PermissionChecker {
    public static boolean isOpAllowed(Context context, String permission) {
        // "appops" is the AppOpsManager service name, and when no manager comes back the op is
        // treated as allowed rather than denied.
        AppOpsManager appOpsManager = (AppOpsManager) DeviceUtils.getSystemService(context, "appops");
        if (appOpsManager == null) {
            return true;
        }
        // 0 is AppOpsManager.MODE_ALLOWED, so any other mode counts as not allowed.
        return checkOpNoThrow(appOpsManager, permission, PackageHelper.getPackageName(context)) == 0;
    }

    @TargetApi(23)
    public static int checkOpNoThrow(AppOpsManager appOpsManager, String op, String packageName) {
        return 0;
    }

    @TargetApi(19)
    public static int checkOp(AppOpsManager appOpsManager, String op, String packageName) {
        return 0;
    }

    /**
     * Unlike hasPermissions, this checks only the grant, skips app-ops, and lets exceptions from
     * checkSelfPermission propagate; an empty array returns true.
     */
    @Deprecated
    public static boolean hasPermissionsLegacy(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            // 0 is PackageManager.PERMISSION_GRANTED, and an exception during the check is
            // reported as not granted.
            return ContextCompat.checkSelfPermission(context, permission) == 0;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * An empty array passes, and a null array throws NullPointerException from the loop.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isPermitted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPermitted(Context context, String permission) {
        return hasPermission(context, permission) && isOpAllowed(context, permission);
    }
}
