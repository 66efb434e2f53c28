/*
 * Registered through @ImplementsService as the AppUpgradeServiceProvider implementation;
 * setAutoCheck and setUpgradeListener forward straight to the UpgradeManager singleton, and init
 * only clears the upgrade listener by passing null.
 */
package com.didi.sdk.business.upgrade;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppUpgradeServiceProvider;

import upgrade.UpgradeListener;

import serviceloader.ImplementsService;

@ImplementsService(AppUpgradeServiceProvider.class)
public class AppUpgradeServiceProviderImpl implements AppUpgradeServiceProvider {


    @Override
    public void setAutoCheck(boolean autoCheck) {
        UpgradeManager.getInstance().setAutoCheck(autoCheck);
    }

    @Override
    public void setUpgradeListener(@Nullable UpgradeListener listener) {
        UpgradeManager.getInstance().setUpgradeListener(listener);
    }

    @Override
    public void init() {
        setUpgradeListener(null);
    }
}
