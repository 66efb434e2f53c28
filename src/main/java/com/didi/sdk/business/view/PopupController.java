/*
 * One shared instance removes popups through the state-loss paths, so a dismissal after the host
 * saved its state does not throw. A DialogFragment closes its own dialog, and any other fragment
 * is removed by a transaction on its parent manager.
 */
package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Closes the popups that the app shows as fragments over its screens.
 */
public final class PopupController {
    private static final PopupController INSTANCE = new PopupController();

    private PopupController() {
    }

    public static PopupController getInstance() {
        return INSTANCE;
    }

    /**
     * Removes the popup from its screen; one that is not shown is left alone.
     */
    public void dismiss(Fragment popup) {
        // getParentFragmentManager would throw for a fragment that is not added, so such a
        // fragment is skipped.
        if (popup == null || !popup.isAdded()) {
            return;
        }
        if (popup instanceof DialogFragment) {
            ((DialogFragment) popup).dismissAllowingStateLoss();
        } else {
            popup.getParentFragmentManager().beginTransaction().remove(popup).commitAllowingStateLoss();
        }
    }
}
