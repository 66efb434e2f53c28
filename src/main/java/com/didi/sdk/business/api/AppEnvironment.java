/*
 * Singleton whose only job is to return ContextProviderService's application context; it stores no
 * context of its own.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The app's environment for the foundation code: its context.
 */
public final class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return ContextProviderService.getInstance().getAppContext();
    }
}
