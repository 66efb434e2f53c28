/*
 * Calls getSystemService on the given context after a null check only; unlike SystemServiceHelper,
 * it never switches to the application context.
 */
package com.peltelin.driver.util;

import android.content.Context;

/**
 * One place through which the app asks the system for its services.
 */
public final class SystemServiceUtil {
    private SystemServiceUtil() {
    }

    /**
     * The service named by name (a Context.*_SERVICE constant), or null when context is null or the
     * system has none.
     */
    public static Object getSystemService(Context context, String name) {
        return context == null ? null : context.getSystemService(name);
    }
}
