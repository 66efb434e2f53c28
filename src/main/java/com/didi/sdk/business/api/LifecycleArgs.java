/*
 * Wraps an ApplicationHost and asks it for its application on each getContext call; host must not
 * be null.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * What a lifecycle listener is handed at a step of the app's life: the app's context.
 */
public final class LifecycleArgs {
    private final ApplicationHost host;

    public LifecycleArgs(ApplicationHost host) {
        this.host = host;
    }

    public Context getContext() {
        return host.getApplication();
    }
}
