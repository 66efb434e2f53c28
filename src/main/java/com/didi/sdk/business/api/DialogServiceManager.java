/*
 * Offers two ways to put a DialogInfo on screen. showDialog goes through DialogService's
 * AlertDialog and narrows the button report to one confirm action. createDialog fills a KfDialog
 * that the caller shows. Loading is passed to LoadingManager.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.view.dialog.KfDialog;

import java.util.List;

/**
 * Builds the app's dialog (KfDialog) from a DialogInfo: its title, text and up to two buttons, the
 * first on the left; the caller shows it.
 */
public final class DialogServiceManager {
    private static final DialogServiceManager INSTANCE = new DialogServiceManager();

    private DialogServiceManager() {
    }

    public static DialogServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the dialog over the activity (DialogService); a press of its confirm button (type 1)
     * is the callback's action, any other press only closes it. Nothing without an activity.
     */
    public <T> void showDialog(Activity activity, DialogServiceProvider.DialogInfo info,
                               DialogServiceProvider.DialogCallback<T> callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogService.getInstance().show(activity, info, (buttonType, position, key) -> {
            // onAction gets null for the order id and for the data, with the pressed button's text
            // as its key.
            if (buttonType == 1 && callback != null) {
                callback.onAction(null, null, key);
            }
        });
    }

    /** The loading over the screen on top (LoadingManager's). */
    public void showLoading() {
        LoadingManager.getInstance().showLoading();
    }

    public void dismissLoading() {
        LoadingManager.getInstance().hideLoading();
    }

    public KfDialog createDialog(Context context, DialogServiceProvider.DialogInfo info) {
        KfDialog dialog = new KfDialog(context);
        dialog.setTitleText(info.title);
        dialog.setContentText(info.getMessage());
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = info.getButtons();
        // A third or later button is dropped, and only each button's text field is read, not its
        // type or highlight. A DialogInfo whose list is null gives no buttons, because getButtons
        // returns an empty list.
        if (buttons.size() > 0) {
            dialog.setLeftButton(buttons.get(0).text);
        }
        if (buttons.size() > 1) {
            dialog.setRightButton(buttons.get(1).text);
        }
        return dialog;
    }
}
