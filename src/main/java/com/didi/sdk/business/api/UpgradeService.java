/*
 * Forwards the manual flag straight to UpgradeSdk.checkUpgrade. Nothing here reads a result or
 * catches an error, so what the check shows, and when, is up to that SDK.
 */
package com.didi.sdk.business.api;

import com.didichuxing.upgrade.sdk.UpgradeSdk;

/**
 * Asks the upgrade SDK whether a newer version of the app is out.
 */
public final class UpgradeService {
    private static final UpgradeService INSTANCE = new UpgradeService();

    private UpgradeService() {
    }

    public static UpgradeService getInstance() {
        return INSTANCE;
    }

    /**
     * @param manual true when the driver asked; false for the check at start
     */
    public void checkUpgrade(boolean manual) {
        UpgradeSdk.getInstance().checkUpgrade(manual);
    }
}
