package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Presenter contract with password submit and forget handlers, a mode switch, and a callback
 * taking the changed password string.
 */
public interface ILoginPasswordPresenter extends ILoginBasePresenter {
    void onPasswordSubmit();

    void onPasswordChanged(String password);

    void onForgetClick();

    void onSwitchMode();
}
