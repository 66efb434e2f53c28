/*
 * Triggers a refresh of ServerConfig whenever its registered broadcast arrives.
 */
package com.peltelin.driver.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServerConfigRefreshReceiver extends BroadcastReceiver {
    /**
     * This is the config refreshed on every receipt; the receiver keeps it alive for as long as
     * the receiver is registered.
     */
    final ServerConfig serverConfig;

    ServerConfigRefreshReceiver(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    /**
     * Every received broadcast triggers a refresh, whatever the intent's action or extras.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.serverConfig.refresh();
    }
}
