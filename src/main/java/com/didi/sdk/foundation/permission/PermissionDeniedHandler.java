/*
 * Each denied permission name becomes a key holding the denial time in milliseconds, and a later
 * denial overwrites it; all names of one request share one timestamp and one editor.
 */
package com.didi.sdk.foundation.permission;

import android.content.Context;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.RequestTypes;

/**
 * Remembers when each permission was last denied (SharedPreferences "permission_denied").
 */
public final class PermissionDeniedHandler {
    /**
     * Package-visible; code reading the times must open this same name.
     */
    static final String PREFS = "permission_denied";

    private PermissionDeniedHandler() {
    }

    public static void onPermissionDenied(RequestTypes.PermissionRequest request) {
        // A null request or list is ignored; an empty list writes nothing but is still logged.
        if (request == null || request.string == null) {
            return;
        }
        Context context = ContextProviderService.getInstance().getAppContext();
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        long now = System.currentTimeMillis();
        for (String permission : request.string) {
            editor.putLong(permission, now);
        }
        editor.apply();
        Logger2.getInstance().info("PermissionDeniedHandler", "denied " + java.util.Arrays.toString(request.string));
    }
}
