/*
 * Holds the single CallService that getInstance and instance both return; the private constructor
 * means no other instance can be made.
 */
package com.didi.sdk.business.api;

/**
 * Phone calls from the app's web pages. One instance for the app.
 */
public final class CallService {
    private static final CallService INSTANCE = new CallService();

    private CallService() {
    }

    public static CallService getInstance() {
        return INSTANCE;
    }

    public static CallService instance() {
        return INSTANCE;
    }
}
