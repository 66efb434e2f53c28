/*
 * The background answer comes only from ForegroundMonitor's singleton; the context argument is
 * never read.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;

import com.didi.sdk.business.api.ForegroundMonitor;

/**
 * The app's state as the broadcast order's tracking reads it.
 */
public final class AppStateUtil {
    private AppStateUtil() {
    }

    public static final class Background {
        private Background() {
        }

        /** Whether no screen of the app is started (ForegroundMonitor). */
        public static boolean isInBackground(Context context) {
            // Negates isForeground, so it is true exactly when the monitor reports no foreground.
            return !ForegroundMonitor.getInstance().isForeground();
        }
    }
}
