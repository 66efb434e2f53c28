/*
 * Singleton without state that hands back ContextProviderService's application context each time
 * it is asked, the same one AppContextHolder returns.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The application's context for the business layer (the one ContextProviderService holds).
 */
public final class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    private AppContextProvider() {
    }

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return ContextProviderService.getInstance().getAppContext();
    }
}
