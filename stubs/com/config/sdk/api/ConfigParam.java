/*
 * Stand-in for the remote config SDK's set-up parameters (the config service can't be had here).
 */
package com.config.sdk.api;

import android.content.Context;

public final class ConfigParam {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
