/*
 * Keeps at most one ProgressDialog at a time. show closes any earlier one, builds a new one over
 * the given activity and schedules its own dismissal on the main handler; dismiss cancels that
 * schedule and closes the dialog.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.peltelin.driver.util.MainHandler;

/**
 * The one loading dialog of the app: shown over a screen, closed by dismiss() or after its
 * timeout.
 */
public final class LoadingDialogHelper {
    private static final LoadingDialogHelper INSTANCE = new LoadingDialogHelper();

    private ProgressDialog dialog;
    /**
     * One Runnable for the helper's whole life, so removeCallbacks in dismiss finds exactly what
     * show posted.
     */
    private final Runnable timeout = this::dismiss;

    private LoadingDialogHelper() {
    }

    public static LoadingDialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param cancelable     whether back closes it
     * @param messageRes     text resource, 0 for none
     * @param dimmed         whether the screen behind is dimmed
     * @param timeoutSeconds closes itself after this many seconds
     */
    public void show(Activity activity, boolean cancelable, int messageRes, boolean dimmed, int timeoutSeconds) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes the previous dialog and cancels its pending timeout, so an old timer cannot close
        // the new dialog early.
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(cancelable);
        if (messageRes != 0) {
            dialog.setMessage(activity.getString(messageRes));
        }
        // Dimming is the dialog's default; only the undimmed case needs a change.
        if (!dimmed && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0f);
        }
        dialog.show();
        // Seconds become milliseconds in long arithmetic, e.g. 15 gives 15000 ms; 0 closes the
        // dialog on the handler's next run.
        MainHandler.postDelayed(timeout, timeoutSeconds * 1000L);
    }

    public void dismiss() {
        MainHandler.removeCallbacks(timeout);
        if (dialog != null) {
            // The dialog may already be closed, e.g. by back when cancelable, so only a showing
            // one is dismissed; the reference is dropped either way.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
