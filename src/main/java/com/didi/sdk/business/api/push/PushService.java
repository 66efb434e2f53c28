/*
 * Holds only the single instance returned by getInstance(); it has no state.
 */
package com.didi.sdk.business.api.push;

/**
 * The push business, for the mode settings pages. One instance for the app.
 */
public final class PushService {
    private static final PushService INSTANCE = new PushService();

    private PushService() {
    }

    public static PushService getInstance() {
        return INSTANCE;
    }
}
