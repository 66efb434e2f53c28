/*
 * Asks whether this app holds one permission and returns ContextCompat's granted or denied value
 * unchanged, for comparison with PackageManager's constants.
 */
package com.telvevan.common.tracesdk;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The trace SDK's permission checks.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
