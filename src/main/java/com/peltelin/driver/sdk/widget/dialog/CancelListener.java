/*
 * Click listener bound to one RideDialog.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.view.View;

/**
 * The cancel button of a RideDialog: closes it and tells its callback.
 */
final class CancelListener implements View.OnClickListener {
    private final RideDialog dialog;

    CancelListener(RideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the callback can show another window. The callback field is read at
        // click time, so it may be set after this listener is made.
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
