/*
 * Keeps one process-wide count, raised under the instance lock for each permission answer and read
 * back by getResultCount.
 */
package com.peltelin.driver.sdk.util;

/**
 * Counts the answers to the permission requests that the app makes at launch.
 */
public final class LaunchPermissionTracker {
    private static final LaunchPermissionTracker INSTANCE = new LaunchPermissionTracker();

    /**
     * Starts at 0 and is never reset.
     */
    private int results;

    private LaunchPermissionTracker() {
    }

    public static LaunchPermissionTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onPermissionResult() {
        results++;
    }

    public synchronized int getResultCount() {
        return results;
    }
}
