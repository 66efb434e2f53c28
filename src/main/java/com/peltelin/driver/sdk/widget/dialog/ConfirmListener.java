/*
 * Click listener bound to one RideDialog.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.view.View;

/**
 * The confirm button of a RideDialog: closes it and tells its callback.
 */
final class ConfirmListener implements View.OnClickListener {
    private final RideDialog dialog;

    ConfirmListener(RideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Same order as CancelListener: close first, then tell the callback, which may be null.
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
