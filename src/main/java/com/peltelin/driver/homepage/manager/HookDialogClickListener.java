/*
 * Connects the two button slots of an interception dialog to the caller's DialogCallback. Each
 * click reports the button tied to it, passes that button's type as text, and passes the Activity
 * given at construction. The dialog is dismissed even when no callback was given.
 */
package com.peltelin.driver.homepage.manager;

import android.app.Activity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.sdk.widget.dialog.AlertDialogHelper;

/**
 * The two buttons of an interception dialog: the highlighted one goes on (success), the other one
 * gives up (failure); either closes the dialog.
 */
final class HookDialogClickListener implements AlertDialogHelper.OnButtonClickListener {
    private final CarStatusManager.InterceptHandler handler;
    private final DialogServiceProvider.DialogInfo.DialogButtonInfo highlighted;
    private final DialogServiceProvider.DialogCallback callback;
    private final Activity activity;
    private final AlertDialogHelper dialog;
    private final DialogServiceProvider.DialogInfo.DialogButtonInfo other;

    HookDialogClickListener(CarStatusManager.InterceptHandler handler,
                            DialogServiceProvider.DialogInfo.DialogButtonInfo highlighted,
                            DialogServiceProvider.DialogCallback callback, Activity activity,
                            AlertDialogHelper dialog, DialogServiceProvider.DialogInfo.DialogButtonInfo other) {
        this.handler = handler;
        this.highlighted = highlighted;
        this.callback = callback;
        this.activity = activity;
        this.dialog = dialog;
        this.other = other;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFirstClick() {
        dialog.dismiss();
        if (callback != null) {
            // highlighted must be non-null here, since its type is read. String.valueOf turns a
            // type of 1 into "1".
            callback.onSuccess(highlighted, String.valueOf(highlighted.type), activity);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSecondClick() {
        dialog.dismiss();
        if (callback != null) {
            // other is read without a null check, so it must be set whenever a callback is given.
            callback.onFailure(other, String.valueOf(other.type), activity);
        }
    }
}
