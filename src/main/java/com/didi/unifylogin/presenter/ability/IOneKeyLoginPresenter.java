package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

/**
 * Extends the login-home contract with an other-login click handler and a login method taking one
 * third-party login object.
 */
public interface IOneKeyLoginPresenter extends ILoginHomePresenter {
    void onOtherLoginClick();
    void loginWithThirdParty(AbsThirdPartyLoginBase thirdPartyBase);
}
