/*
 * Forwards an interception's dialog to DialogService with a null callback, so the caller hears
 * nothing of how the dialog is answered.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * Shows the dialog that an interception the server sent carries (its hook info, the form the
 * start-off answer's hook dialog has) on a screen, as HookWindowServiceProvider shows it.
 */
public final class InterceptDialogManager {
    private static final InterceptDialogManager INSTANCE = new InterceptDialogManager();

    private InterceptDialogManager() {
    }

    public static InterceptDialogManager getInstance() {
        return INSTANCE;
    }

    /** The extra of the interception's param is handed on with it; nothing reads it. */
    public void showDialog(Activity activity, DialogServiceProvider.DialogInfo info, Object extra) {
        DialogService.getInstance().show(activity, info, null);
    }
}
