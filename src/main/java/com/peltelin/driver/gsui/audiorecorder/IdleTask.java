/*
 * Sends the call-idle broadcast through the app's LocalBroadcastManager when it runs.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Tells the app that no call goes on (ACTION_CALL_STATE_IDLE).
 */
final class IdleTask implements Runnable {
    @Override
    public void run() {
        // A local broadcast reaches only receivers registered in this process, not other apps.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                .sendBroadcast(new Intent(CallStateReceiver.ACTION_CALL_STATE_IDLE));
    }
}
