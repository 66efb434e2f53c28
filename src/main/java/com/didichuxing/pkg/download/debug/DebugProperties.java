/*
 * Singleton whose check reads the context again on each call. No context gives false; otherwise
 * the FLAG_DEBUGGABLE bit of the application flags decides.
 */
package com.didichuxing.pkg.download.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.didi.sdk.business.api.ApiAppHolder;

/**
 * The download SDK's debug settings: whether the app is a debug build (debuggable), which makes
 * its download log plain text.
 */
public final class DebugProperties {
    public static final DebugProperties INSTANCE = new DebugProperties();

    private DebugProperties() {
    }

    public boolean isApkInDebug() {
        Context context = ApiAppHolder.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
