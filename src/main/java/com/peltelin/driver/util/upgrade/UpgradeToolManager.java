/*
 * Eagerly created singleton that passes upgrade checks straight to the upgrade SDK's own
 * singleton; it keeps no state of its own.
 */
package com.peltelin.driver.util.upgrade;

import com.didichuxing.upgrade.sdk.UpgradeSdk;

/**
 * The upgrade tool (the newer upgrade flow that its switch turns on): asks the upgrade SDK.
 */
public final class UpgradeToolManager {
    private static final UpgradeToolManager INSTANCE = new UpgradeToolManager();

    private UpgradeToolManager() {
    }

    public static UpgradeToolManager getInstance() {
        return INSTANCE;
    }

    /**
     * manual is passed on unchanged, and the SDK decides what it changes.
     */
    public void checkUpgrade(boolean manual) {
        UpgradeSdk.getInstance().checkUpgrade(manual);
    }
}
