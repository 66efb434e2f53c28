/*
 * Builds and shows an AlertDialog over one activity, sending the first button to onFirstClick and
 * an optional second button to onSecondClick. The last dialog shown is kept so that dismiss() can
 * close it.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A dialog with a title, a message and one or two buttons over a screen.
 */
public final class AlertDialogHelper {
    public interface OnButtonClickListener {
        void onFirstClick();

        void onSecondClick();
    }

    private final Activity activity;
    /**
     * Only the most recently shown dialog; an earlier one is no longer reachable from here.
     */
    private AlertDialog dialog;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog show(String title, String message, String firstButton, String secondButton,
                            OnButtonClickListener listener) {
        // Back and outside taps close the dialog by default.
        return show(title, message, firstButton, secondButton, true, listener);
    }

    /**
     * @return the dialog shown, or null when the screen is gone
     */
    public AlertDialog show(String title, String message, String firstButton, String secondButton,
                            boolean cancelable, OnButtonClickListener listener) {
        // A finishing activity gets no dialog, so callers must handle the null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(firstButton, (d, which) -> {
                    if (listener != null) {
                        listener.onFirstClick();
                    }
                });
        // With a null second label the dialog has one button, and onSecondClick is never called.
        if (secondButton != null) {
            builder.setNegativeButton(secondButton, (d, which) -> {
                if (listener != null) {
                    listener.onSecondClick();
                }
            });
        }
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        // Does nothing when nothing was shown or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
