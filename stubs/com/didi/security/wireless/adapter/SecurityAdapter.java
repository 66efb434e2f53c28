/*
 * Stand-in for the security SDK's entry point (the SDK can't be had here): init() keeps the app
 * context and the callback through which the SDK asks who is signed in, and starts the SDK's
 * region (its device token, Region.initOnce) and adapter package (its hybrid module and push listener).
 */
package com.didi.security.wireless.adapter;

import android.content.Context;

import com.didi.security.wireless.Region;

public final class SecurityAdapter {
    private static Context appContext;
    private static Callback callback;

    private SecurityAdapter() {
    }

    public interface Callback {
        String getUid();

        String getToken();
    }

    public static synchronized void init(Context context, Callback securityCallback) {
        appContext = context.getApplicationContext();
        callback = securityCallback;
        Region.initOnce(appContext);
        SecurityInitializer.init(appContext);
    }
}
