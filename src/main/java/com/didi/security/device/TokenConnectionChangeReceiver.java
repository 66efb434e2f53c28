/*
 * Base broadcast receiver that ignores the intent's contents. On every broadcast it is registered
 * for, it asks TokenStatUtils.isNetworkConnected for the current state and passes the result to
 * the subclass.
 */
package com.didi.security.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told of each connectivity change broadcast, with whether a network is connected now.
 */
public abstract class TokenConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onConnectionChanged(TokenStatUtils.isNetworkConnected(context));
    }

    public abstract void onConnectionChanged(boolean connected);
}
