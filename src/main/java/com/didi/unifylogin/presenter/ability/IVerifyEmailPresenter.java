/*
 * Adds one no-argument method, verifyEmail, to the base login presenter contract.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IVerifyEmailPresenter extends ILoginBasePresenter {
    void verifyEmail();
}
