/*
 * Wraps the runtime permission calls: one method narrows a list to the permissions still missing,
 * the other asks for a single permission.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    /**
     * Those of the permissions that are not granted yet, in the given order.
     */
    public static String[] getDeniedPermissions(Activity activity, String[] permissions) {
        // Keeps the input order; a permission listed twice appears twice.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Empty array when everything is granted or the input is empty.
        return denied.toArray(new String[0]);
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // Returns at once; the answer arrives later in the activity's onRequestPermissionsResult
        // with this requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
