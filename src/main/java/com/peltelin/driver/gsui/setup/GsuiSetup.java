/*
 * Keeps the application context from the first init call and ignores later calls; synchronized so
 * that concurrent first calls store it only once.
 */
package com.peltelin.driver.gsui.setup;

import android.content.Context;

/**
 * Sets up the app's screens once with the app context.
 */
public final class GsuiSetup {
    private static Context appContext;

    private GsuiSetup() {
    }

    public static synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
