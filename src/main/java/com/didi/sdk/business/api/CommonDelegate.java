/*
 * Passes every request for the application context to ContextProviderService, so both give the
 * same Context, the DriverApplication instance; there is a single CommonDelegate.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The application's context for the common helpers (the one ContextProviderService holds).
 */
public final class CommonDelegate {
    private static final CommonDelegate INSTANCE = new CommonDelegate();

    private CommonDelegate() {
    }

    public static CommonDelegate getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return ContextProviderService.getInstance().getAppContext();
    }
}
