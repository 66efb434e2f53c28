/*
 * Singleton that returns ContextProviderService's application context on every call, the same one
 * the other holders here return.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The application's context under the name the location report's alarm and upload helpers use
 * (the one ContextProviderService holds).
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return ContextProviderService.getInstance().getAppContext();
    }
}
