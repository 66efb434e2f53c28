package com.didi.sdk.business.api;

import android.app.Application;

/**
 * The run-time services of the business modules, set up once with the application. A second init is ignored.
 */
public final class RuntimeApi {
    private static final RuntimeApi INSTANCE = new RuntimeApi();

    private Application application;

    private RuntimeApi() {
    }

    public static RuntimeApi getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (this.application == null) {
            this.application = application;
        }
    }
}
