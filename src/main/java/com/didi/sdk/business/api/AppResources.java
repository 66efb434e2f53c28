/*
 * Singleton reached through getInstance or getEnvironment, both the same object; it takes the
 * context from ContextProviderService and the resources from that context.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.res.Resources;

/**
 * The app's resources and the environment (its context) for code that has neither at hand.
 */
public final class AppResources {
    private static final AppResources INSTANCE = new AppResources();

    private AppResources() {
    }

    public static AppResources getInstance() {
        return INSTANCE;
    }

    public static AppResources getEnvironment() {
        return INSTANCE;
    }

    public Context getContext() {
        return ContextProviderService.getInstance().getAppContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }
}
