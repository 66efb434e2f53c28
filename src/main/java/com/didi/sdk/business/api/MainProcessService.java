/*
 * init stores only the first non-null application. It is synchronized, so concurrent calls keep
 * just one, and passing null leaves the field unset for a later call.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * Services of the app's main process, set up once with the application. A second init is ignored.
 */
public final class MainProcessService {
    private static final MainProcessService INSTANCE = new MainProcessService();

    private Application application;

    private MainProcessService() {
    }

    public static MainProcessService getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (this.application == null) {
            this.application = application;
        }
    }
}
