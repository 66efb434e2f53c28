/*
 * Holds one process-wide flag, false at start; volatile makes a set from one thread visible to
 * reads on others without locking.
 */
package com.didi.sdk.business.api;

/**
 * Settings of the toggle service: whether Apollo's logs go to the app's log.
 */
public final class ToggleSettings {
    public static final ToggleSettings INSTANCE = new ToggleSettings();

    private volatile boolean logEnabled;

    private ToggleSettings() {
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
