/*
 * Stand-in for the app-store upgrade SDK (its server can't be had here): a check finds no newer
 * version; release() ends a check in progress.
 */
package com.didichuxing.upgrade.sdk;

public final class UpgradeSdk {
    private static final UpgradeSdk INSTANCE = new UpgradeSdk();

    private boolean checking;

    private UpgradeSdk() {
    }

    public static UpgradeSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void checkUpgrade(boolean manual) {
        checking = false;
    }

    public synchronized void release() {
        checking = false;
    }
}
