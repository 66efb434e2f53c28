/*
 * A stateless static helper: it reads the hosting activity from the fragment and hands it the old
 * state, the new state and the page's messenger.
 */
package com.didi.unifylogin.base.manager;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

/**
 * Moves the login flow from one page to the next: the hosting login activity shows the new
 * state's page with the current page's messenger.
 */
public class LoginFragmentManager {

    public static void applyState(LoginState oldState, LoginState newState, ILoginBaseFragment fragment) {
        AbsLoginBaseActivity activity = fragment.getBaseActivity();
        // Nothing happens when the page is not hosted in an AbsLoginBaseActivity or no next state
        // is given, e.g. when resolveState found nothing pending. The fragment itself must not be
        // null.
        if (activity == null || newState == null) {
            return;
        }
        activity.onStateChanged(oldState, newState, fragment.getFragmentMessenger());
    }
}
