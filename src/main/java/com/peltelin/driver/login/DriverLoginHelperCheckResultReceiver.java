/*
 * The receiver unregisters itself through ValidateIdCardActivity and reads the result only through
 * that activity's isLoginSuccess. That activity therefore defines both how the receiver is dropped
 * and which extras mean success.
 */
package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.status.HomepageStatusManager;
import com.peltelin.driver.login.view.ValidateIdCardActivity;

/**
 * Receives the ID card check result broadcast and updates the homepage status on successful login.
 */
class DriverLoginHelperCheckResultReceiver extends BroadcastReceiver {
    final LoginManager manager;

    DriverLoginHelperCheckResultReceiver(LoginManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregisters first so this one-shot receiver never reacts to later check results.
        ValidateIdCardActivity.unregisterCheckResultReceiver(this);
        // Only success is acted on; a failed or cancelled ID check leaves homepage state
        // untouched.
        if (ValidateIdCardActivity.isLoginSuccess(intent)) {
            // Called statically, so no context or intent data reaches the homepage update.
            HomepageStatusManager.onLoginSuccess();
        }
    }
}
