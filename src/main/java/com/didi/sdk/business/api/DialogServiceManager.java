package com.didi.sdk.business.api;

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

    public KfDialog createDialog(Context context, DialogServiceProvider.DialogInfo info) {
        KfDialog dialog = new KfDialog(context);
        dialog.setTitleText(info.title);
        dialog.setContentText(info.getMessage());
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = info.getButtons();
        if (buttons.size() > 0) {
            dialog.setLeftButton(buttons.get(0).text);
        }
        if (buttons.size() > 1) {
            dialog.setRightButton(buttons.get(1).text);
        }
        return dialog;
    }
}
