/*
 * A one-shot receiver for the result of the ID card check. It reports success or failure to the
 * listener held by a DriverLoginHelperCallback, reading the intent only through
 * ValidateIdCardActivity.
 */
package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.login.view.ValidateIdCardActivity;

class DriverLoginHelperCallbackCheckResultReceiver extends BroadcastReceiver {
    /**
     * The listener is reached through this field when a result arrives, so callback and its
     * listener must be set by then.
     */
    final DriverLoginHelperCallback callback;

    DriverLoginHelperCallbackCheckResultReceiver(DriverLoginHelperCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregisters before handling, so the receiver fires at most once per registration even if
        // several check results are broadcast.
        ValidateIdCardActivity.unregisterCheckResultReceiver(this);
        if (ValidateIdCardActivity.isLoginSuccess(intent)) {
            this.callback.listener.onSuccess();
        } else {
            // Any result not flagged successful, including a missing extra, is reported as failure
            // with code 0 and no message.
            this.callback.listener.onFailure(0, null);
        }
    }
}
