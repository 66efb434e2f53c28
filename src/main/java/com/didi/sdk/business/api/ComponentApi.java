/*
 * Stores an application once. init is synchronized, so two racing calls keep only one application.
 * The test is for null, so an init with null changes nothing and a later init can still store one.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * The business components of the app, set up once with the application. A second init is ignored.
 */
public final class ComponentApi {
    private static final ComponentApi INSTANCE = new ComponentApi();

    private Application application;

    private ComponentApi() {
    }

    public static ComponentApi getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (this.application == null) {
            this.application = application;
        }
    }
}
