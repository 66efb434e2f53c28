/*
 * Stores an application once. init is synchronized, so concurrent calls leave a single stored
 * value; only a null field is replaced, so a first init with null does not block a later one.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * The process's core services (storage and the app context), set up once with the application. A second init is ignored.
 */
public final class CoreService {
    private static final CoreService INSTANCE = new CoreService();

    private Application application;

    private CoreService() {
    }

    public static CoreService getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (this.application == null) {
            this.application = application;
        }
    }
}
