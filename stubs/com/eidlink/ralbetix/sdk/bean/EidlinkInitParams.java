/*
 * Stand-in for the eID card reader SDK's start parameters (the SDK and its cloud reader are not
 * here): the app's context, app id, the cloud reader's address and port, and the environment code.
 */
package com.eidlink.ralbetix.sdk.bean;

import android.content.Context;

public class EidlinkInitParams {
    public final Context context;
    public final String appId;
    public final String ip;
    public final int port;
    public final int envCode;

    public EidlinkInitParams(Context context, String appId, String ip, int port, int envCode) {
        this.context = context;
        this.appId = appId;
        this.ip = ip;
        this.port = port;
        this.envCode = envCode;
    }
}
