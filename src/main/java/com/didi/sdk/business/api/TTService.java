/*
 * Keeps one instance, built when the class loads; getInstance() and instance() are two names for
 * the same object, which holds no state.
 */
package com.didi.sdk.business.api;

/**
 * Text to speech, for the pages that speak. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class TTService {
    private static final TTService INSTANCE = new TTService();

    private TTService() {
    }

    public static TTService getInstance() {
        return INSTANCE;
    }

    public static TTService instance() {
        return INSTANCE;
    }
}
