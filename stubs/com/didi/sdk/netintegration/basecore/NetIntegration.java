/*
 * Stand-in for the network integration SDK (the SDK can't be had here): it keeps the mode and the
 * host verifier that the app's connections would use.
 */
package com.didi.sdk.netintegration.basecore;

import android.content.Context;

import javax.net.ssl.HostnameVerifier;

public final class NetIntegration {
    private static final NetIntegration INSTANCE = new NetIntegration();

    private int mode;
    private HostnameVerifier hostnameVerifier;

    private NetIntegration() {
    }

    public static NetIntegration getInstance() {
        return INSTANCE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void init(Context context, HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
    }
}
