/*
 * Hands on to AppInfo.getAppContext2() on each call; this class keeps no context of its own.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;

/**
 * The app's context for the ui helpers that have no view at hand (AppInfo holds it).
 */
public final class AppGlobals {

    private AppGlobals() {
    }

    public static Context getAppContext() {
        return AppInfo.getAppContext2();
    }
}
