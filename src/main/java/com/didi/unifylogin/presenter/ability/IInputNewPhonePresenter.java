/*
 * Adds submitNewPhone to the base presenter contract. VerifyCodeInputPhonePresenter implements it.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IInputNewPhonePresenter extends ILoginBasePresenter {
    void submitNewPhone();
}
