/*
 * Stores one boolean in the private preferences file online_preferences. save writes
 * asynchronously through apply, and load returns false when nothing has been saved yet, so a fresh
 * install counts as offline.
 */
package com.peltelin.driver.util;

import android.content.Context;

/**
 * Whether the driver last chose to be online, kept in the app's preferences.
 */
public final class OnlinePreferences {
    private static final String PREFS = "online_preferences";
    private static final String KEY_ONLINE = "online";

    private OnlinePreferences() {
    }

    public static void save(Context context, boolean online) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ONLINE, online).apply();
    }

    public static boolean load(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ONLINE, false);
    }
}
