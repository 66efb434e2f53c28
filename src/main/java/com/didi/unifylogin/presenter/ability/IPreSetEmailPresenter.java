package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Adds two no-argument methods, onEmailConfirm and onEmailSkip, to the base presenter contract.
 */
public interface IPreSetEmailPresenter extends ILoginBasePresenter {
    void onEmailConfirm();
    void onEmailSkip();
}
