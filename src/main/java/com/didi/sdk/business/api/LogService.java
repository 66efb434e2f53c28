/*
 * Holds one eagerly built instance reached through getInstance, while logger() is static and hands
 * out the shared Logger2 without that instance.
 */
package com.didi.sdk.business.api;

/**
 * The app's log, for the mode settings pages. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class LogService {
    private static final LogService INSTANCE = new LogService();

    private LogService() {
    }

    public static LogService getInstance() {
        return INSTANCE;
    }

    /** The app's logger (Logger2). */
    public static Logger2 logger() {
        return Logger2.getInstance();
    }
}
