package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * Adds a setter taking a password string to the base filler presenter contract.
 */
public interface ISetPwdPresenter extends ILoginBaseFillerPresenter {
    void setPassword(String password);
}
