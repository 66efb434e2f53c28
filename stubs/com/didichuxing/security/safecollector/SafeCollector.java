/*
 * Stand-in for the security SDK's collector set-up (the SDK can't be had here): init() keeps the
 * app context for DeviceInfoCollector.
 */
package com.didichuxing.security.safecollector;

import android.content.Context;

public final class SafeCollector {
    private static Context appContext;

    private SafeCollector() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
