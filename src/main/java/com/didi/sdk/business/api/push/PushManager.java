package com.didi.sdk.business.api.push;

/**
 * The push channel that brings orders and messages. There is no push server here: startPush()
 * marks the channel wanted, and it stays unconnected.
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean started;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startPush() {
        started = true;
    }

    /** Marks the channel unwanted (the driver signed out). */
    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
