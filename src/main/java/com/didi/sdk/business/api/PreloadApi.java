package com.didi.sdk.business.api;

/**
 * Loads ahead what the first screens need; start() runs once.
 */
public final class PreloadApi {
    private static final PreloadApi INSTANCE = new PreloadApi();

    private boolean started;

    private PreloadApi() {
    }

    public static PreloadApi getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        started = true;
    }
}
