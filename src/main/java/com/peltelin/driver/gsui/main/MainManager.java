/*
 * Stores the Application passed to the first init() on a single shared instance.
 */
package com.peltelin.driver.gsui.main;

import android.app.Application;

/**
 * The home screen's business, set up once with the application.
 */
public final class MainManager {
    private static final MainManager INSTANCE = new MainManager();

    private Application application;

    private MainManager() {
    }

    public static MainManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // The first non-null application wins, and later calls are ignored.
        if (this.application == null) {
            this.application = application;
        }
    }
}
