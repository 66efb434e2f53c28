package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

/**
 * Presenter contract with login and register click handlers and a getter for third-party login
 * objects. IOneKeyLoginPresenter extends it.
 */
public interface ILoginHomePresenter extends ILoginBasePresenter {
    void onLoginClick();

    void onRegisterClick();

    List<AbsThirdPartyLoginBase> getThirdPartyLogins();
}
