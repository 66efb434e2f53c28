/*
 * Static checks of whether a context holds every permission in a list, with a variant that answers
 * false instead of failing on null arguments.
 */
package app.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasAllPermissions(@NonNull Context context, @NonNull String[] permissions) {
        boolean allPermissionsGranted = true;
        // Every entry is checked without stopping early; an empty array leaves the flag true, so
        // no permissions counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
            }
        }
        return allPermissionsGranted;
    }

    /**
     * {@linkplain ContextCompat#checkSelfPermission(Context, String)}
     * doc描述为返回 PERMISSION_DENIED or PERMISSION_GRANTED
     * PERMISSION_DENIED 为否，只要存在任何一个否 则返回否
     * PERMISSION_GRANTED 为是，但参数null返回否
     * @param context
     * @param permission
     * @return true 有权限, false 无权限
     */
    public static boolean hasAllPermissionsNullSafe(@NonNull Context context, @NonNull String[] permission) {
        // The annotations do not stop nulls at runtime, so both are tested and either null means
        // not granted.
        if (context == null || permission == null) {
            return false;
        }
        return hasAllPermissions(context, permission);
    }
}
