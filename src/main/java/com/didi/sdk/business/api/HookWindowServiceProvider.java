/*
 * Passes the hook window's dialog info and callback unchanged to DialogServiceManager, which shows
 * it over the given activity; this class keeps no state of its own.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * Shows the window that the server sends to stop a start-off or end-off (a "hook"), as a dialog.
 */
public final class HookWindowServiceProvider {
    private static final HookWindowServiceProvider INSTANCE = new HookWindowServiceProvider();

    private HookWindowServiceProvider() {
    }

    public static HookWindowServiceProvider getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, DialogServiceProvider.DialogInfo info,
                     DialogServiceProvider.DialogCallback callback) {
        DialogServiceManager.getInstance().showDialog(activity, info, callback);
    }
}
