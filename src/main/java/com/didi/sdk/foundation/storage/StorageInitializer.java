/*
 * Keeps the first Application it is given and creates the app's private business directory once.
 */
package com.didi.sdk.foundation.storage;

import android.app.Application;

/**
 * Sets up the app's storage once, at application start: the folder the business modules keep
 * their files in.
 */
public final class StorageInitializer {
    private static Application application;

    private StorageInitializer() {
    }

    public static synchronized void init(Application app) {
        // Later calls do nothing, even when they pass another Application. The path getDir returns
        // is not kept.
        if (application == null) {
            application = app;
            app.getDir("business", Application.MODE_PRIVATE);
        }
    }
}
