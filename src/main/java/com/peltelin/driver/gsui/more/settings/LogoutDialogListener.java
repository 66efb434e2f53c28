/*
 * A dialog button listener for SettingsActivity. Only button type BUTTON_CONFIRM calls
 * logoutAndExit; every other type is ignored, and schemeType and buttonKey are never read.
 */
package com.peltelin.driver.gsui.more.settings;

import com.didi.sdk.business.api.DialogServiceProvider;

/**
 * The logout dialog: the confirm button (id 1) signs out and closes the screen; cancel (id 2)
 * only closes the dialog.
 */
final class LogoutDialogListener implements DialogServiceProvider.OnButtonClickListener {
    /**
     * Compared with the dialog's buttonType; cancel has no constant and simply falls through.
     */
    static final int BUTTON_CONFIRM = 1;
    private final SettingsActivity activity;

    LogoutDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int buttonType, int schemeType, String buttonKey) {
        if (buttonType == BUTTON_CONFIRM) {
            activity.logoutAndExit();
        }
    }
}
