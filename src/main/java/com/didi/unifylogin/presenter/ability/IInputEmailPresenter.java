/*
 * Adds one no-argument method, submitEmail, to the base login presenter contract.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IInputEmailPresenter extends ILoginBasePresenter {
    void submitEmail();
}
