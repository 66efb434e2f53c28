/*
 * A single shared instance with no members beyond its accessor; the constructor is private, so
 * getInstance is the only way to reach it.
 */
package com.didi.sdk.business.api;

/**
 * The activities of the app, for the mode settings pages. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class ActivityService {
    private static final ActivityService INSTANCE = new ActivityService();

    private ActivityService() {
    }

    public static ActivityService getInstance() {
        return INSTANCE;
    }
}
