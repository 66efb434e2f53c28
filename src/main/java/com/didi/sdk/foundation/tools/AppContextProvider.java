/*
 * Looks up the app context from ContextProviderService on every call. Nothing is cached here, so
 * the result follows whatever that service holds.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;

import com.didi.sdk.business.api.ContextProviderService;

/**
 * The app's context for the foundation tools.
 */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getAppContext() {
        return ContextProviderService.getInstance().getAppContext();
    }
}
