/*
 * A single rejection message decides the check: going online is allowed exactly while the message
 * is null. Every method locks the instance, so a reader on any thread sees the latest reject or
 * reset.
 */
package com.didi.sdk.business.api;

/**
 * Checks of the device before the driver goes online: a check that fails leaves its message
 * until reset().
 */
public final class OnlineCheckServiceProvider {
    private static final OnlineCheckServiceProvider INSTANCE = new OnlineCheckServiceProvider();

    private String rejectMessage;

    private OnlineCheckServiceProvider() {
    }

    public static OnlineCheckServiceProvider getInstance() {
        return INSTANCE;
    }

    /**
     * A later reject replaces the earlier message, and reject(null) acts like reset.
     */
    public synchronized void reject(String message) {
        rejectMessage = message;
    }

    public synchronized boolean isOnlineAllowed() {
        return rejectMessage == null;
    }

    public synchronized String getRejectMessage() {
        return rejectMessage;
    }

    public synchronized void reset() {
        rejectMessage = null;
    }
}
