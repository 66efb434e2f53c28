/*
 * Keeps at most one ProgressDialog that can't be cancelled. showLoading and hideLoading both post
 * their work to the main thread, the only thread that touches the dialog field.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A blocking loading indicator over the activity on top, while a request is on its way.
 */
public final class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();

    private ProgressDialog dialog;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public void showLoading() {
        com.didi.sdk.tools.utils.Schedulers.mainThread(() -> {
            Activity activity = ContextProviderService.getInstance().getCurrentActivity();
            // Skipped when there is no live activity or a dialog is already showing, so repeated
            // calls don't stack; a single hideLoading closes it however many shows came before.
            if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
                return;
            }
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.show();
        });
    }

    public void hideLoading() {
        com.didi.sdk.tools.utils.Schedulers.mainThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        });
    }
}
