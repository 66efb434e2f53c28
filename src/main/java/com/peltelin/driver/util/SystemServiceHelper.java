/*
 * Looks the service up on the application context when there is one, else on the given context; a
 * null context returns null before any lookup.
 */
package com.peltelin.driver.util;

import android.content.Context;

/**
 * A system service through the application context, so that no screen is held by it; null without
 * a context.
 */
public class SystemServiceHelper {

    public static Object getSystemService(Context context, String name) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSystemService(name);
    }
}
