/*
 * Connects the single button of an interception dialog to the caller's DialogCallback, which is
 * told of the press as a failure together with the Activity given at construction.
 */
package com.peltelin.driver.homepage.manager;

import android.app.Activity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.sdk.widget.dialog.AlertDialogHelper;

/**
 * The one button of an interception dialog: it closes the dialog, and the flow does not go on.
 */
final class HookDialogSingleClickListener implements AlertDialogHelper.OnButtonClickListener {
    private final CarStatusManager.InterceptHandler handler;
    private final DialogServiceProvider.DialogInfo.DialogButtonInfo button;
    private final DialogServiceProvider.DialogCallback callback;
    private final Activity activity;
    private final AlertDialogHelper dialog;

    HookDialogSingleClickListener(CarStatusManager.InterceptHandler handler,
                                  DialogServiceProvider.DialogInfo.DialogButtonInfo button,
                                  DialogServiceProvider.DialogCallback callback, Activity activity,
                                  AlertDialogHelper dialog) {
        this.handler = handler;
        this.button = button;
        this.callback = callback;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFirstClick() {
        dialog.dismiss();
        if (callback != null) {
            // A null button is still reported, with "" as its type, so a given callback always
            // hears of the press.
            callback.onFailure(button, button == null ? "" : String.valueOf(button.type), activity);
        }
    }

    @Override
    public void onSecondClick() {
        // The second slot only closes the dialog and tells the callback nothing.
        dialog.dismiss();
    }
}
