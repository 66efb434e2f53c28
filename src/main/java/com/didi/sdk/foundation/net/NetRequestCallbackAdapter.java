package com.didi.sdk.foundation.net;

import androidx.annotation.Nullable;

/**
 * Implements both callbacks with empty bodies, so a subclass overrides only the one it needs.
 */
public class NetRequestCallbackAdapter<T> implements NetRequestCallback<T> {

    @Override
    public void onReceiveError(@Nullable String serialId, BaseNetResponse reply) {

    }

    @Override
    public void onReceiveResponse(@Nullable String serialId, T reply) {
    }
}
