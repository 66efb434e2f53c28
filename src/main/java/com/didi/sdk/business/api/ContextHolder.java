/*
 * Delegates to ContextProviderService, which reads ActivityStack, so this class and every other
 * caller of that service see the same top activity at the same moment; there is one instance.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * The screen on top under the name the app's SDK services use (the one ContextProviderService
 * holds).
 */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    /** The activity on top, or null when there is none. */
    public Activity getCurrentActivity() {
        return ContextProviderService.getInstance().getCurrentActivity();
    }
}
