/*
 * Restarts the business-config fetch thread on a broadcast, reaching into BizServerConfig to read
 * and replace its thread field.
 */
package com.peltelin.driver.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BizServerConfigRestartReceiver extends BroadcastReceiver {
    final BizServerConfig config;

    BizServerConfigRestartReceiver(BizServerConfig bizServerConfig) {
        this.config = bizServerConfig;
    }

    /**
     * Receiving the broadcast while a config thread is still alive does nothing, so repeated
     * broadcasts never start a second concurrent thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Restart the config thread only when none is running
        if (this.config.thread == null || !this.config.thread.isAlive()) {
            // The inner-class creation binds the new thread to this config. It is stored before
            // start(), so a later broadcast finds it alive.
            this.config.thread = this.config.new ConfigThread();
            this.config.thread.start();
        }
    }
}
