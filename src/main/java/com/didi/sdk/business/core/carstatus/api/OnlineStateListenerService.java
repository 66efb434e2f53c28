/*
 * Singleton OnlineStateListener that relays onStartOff and onEndOff events to one listener
 * implementation loaded through ComponentFactory at construction. When that lookup yields null,
 * both events are dropped silently.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

import serviceloader.ComponentFactory;

public final class OnlineStateListenerService implements OnlineStateBusinessServiceProvider.OnlineStateListener {

    public static final class Singleton {
        public static final OnlineStateListenerService instance = new OnlineStateListenerService();

        private Singleton() {}
    }

    public static OnlineStateListenerService getInstance() {
        return Singleton.instance;
    }

    public final OnlineStateBusinessServiceProvider.OnlineStateListener delegate;

    private OnlineStateListenerService() {
        delegate = ComponentFactory.load(OnlineStateBusinessServiceProvider.OnlineStateListener.class).get();
    }

    @Override
    public void onEndOff(boolean isSuccess, Bundle bundle) {
        if (delegate != null) {
            delegate.onEndOff(isSuccess, bundle);
        }
    }

    @Override
    public void onStartOff(boolean isSuccess, Bundle bundle) {
        if (delegate != null) {
            delegate.onStartOff(isSuccess, bundle);
        }
    }

}
