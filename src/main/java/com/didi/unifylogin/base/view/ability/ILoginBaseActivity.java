/*
 * Declares what a login host screen offers: reading login state and scene, switching fragments
 * with a messenger, and controlling back navigation and cancellation.
 */
package com.didi.unifylogin.base.view.ability;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBaseActivity extends ILoginBaseView {
    boolean isAbleToGoBack();

    LoginState getLoginState();

    void switchFragment(int type, FragmentMessenger fragmentMessenger);

    LoginScene getLoginScene();

    void setCancelable(boolean cancelable);

    void setBackEnabled(boolean enabled);

    void onCancel();

    boolean isCancelable();

    /**
     * Receives the previous and the new state together with the messenger for the change.
     */
    void onStateChanged(LoginState old_state, LoginState new_state, FragmentMessenger messenger);
}
