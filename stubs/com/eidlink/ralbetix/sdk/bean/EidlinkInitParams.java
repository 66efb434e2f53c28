/*
 * Stand-in for the eID card reader SDK's start parameters (the SDK and its cloud reader are not
 * here): the app's context, app id, the cloud reader's address and port, and the environment code,
 * which nothing here reads (the stand-in engine manager connects to no reader).
 */
package com.eidlink.ralbetix.sdk.bean;

import android.content.Context;

public class EidlinkInitParams {

    public EidlinkInitParams(Context context, String appId, String ip, int port, int envCode) {
    }
}
