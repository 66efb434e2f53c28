/*
 * Passes service lookups to HookUtil.getSystemService unchanged, so whatever HookUtil does with
 * the context and service name holds here too.
 */
package com.peltelin.driver.util;

import android.content.Context;

/**
 * System services for the app's helpers; another name of HookUtil's hooked calls.
 */
public final class SystemServiceUtils {
    private SystemServiceUtils() {
    }

    /** The system service of that name, through HookUtil (from the application under its toggle). */
    public static Object getSystemService(Context context, String name) {
        return HookUtil.getSystemService(context, name);
    }
}
