package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Adds one no-argument method, resetPassword, to the base login presenter contract.
 */
public interface IResetPasswordPresenter extends ILoginBasePresenter {
    void resetPassword();
}
