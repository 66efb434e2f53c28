package com.peltelin.driver.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServerConfigClosure3 extends BroadcastReceiver {
    final ServerConfig serverConfig;

    ServerConfigClosure3(ServerConfig serverConfig) {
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
