/*
 * Both static getters return the one Logger2 singleton, so logging through this class and through
 * Logger2 gives the same output.
 */
package com.didi.sdk.business.api;

/**
 * The older name of the app's logger: its instance is Logger2's.
 */
public final class Logger {
    private Logger() {
    }

    public static Logger2 getInstance() {
        return Logger2.getInstance();
    }

    public static Logger2 getLogger() {
        return Logger2.getInstance();
    }
}
