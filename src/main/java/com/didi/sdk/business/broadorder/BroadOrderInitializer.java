/*
 * Sets a flag under the class lock; calling init() again only sets it once more.
 */
package com.didi.sdk.business.broadorder;

/**
 * Sets up the broadcast-order module once, at application start.
 */
public final class BroadOrderInitializer {
    private static boolean initialized;

    private BroadOrderInitializer() {
    }

    public static synchronized void init() {
        initialized = true;
    }
}
