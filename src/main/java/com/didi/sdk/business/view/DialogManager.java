/*
 * One shared instance serves all callers. The isStateSaved check comes first because
 * DialogFragment.show commits a transaction, and a commit throws once state is saved; a false
 * return tells the caller that nothing was shown.
 */
package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the app's dialog fragments on a screen's fragment manager. Without a manager, or once the
 * screen has saved its state, the dialog is not shown.
 */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether the dialog was shown; priority is the dialog's rank among the app's popups
     */
    public boolean show(FragmentManager manager, DialogFragment dialog, int priority) {
        if (manager == null || dialog == null || manager.isStateSaved()) {
            return false;
        }
        // The class name is the tag, so two dialogs of one class share a tag.
        dialog.show(manager, dialog.getClass().getName());
        return true;
    }
}
