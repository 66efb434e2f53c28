/*
 * Adds one no-argument method, confirmPhone, to the base login presenter contract.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IConfirmPhonePresenter extends ILoginBasePresenter {
    void confirmPhone();
}
