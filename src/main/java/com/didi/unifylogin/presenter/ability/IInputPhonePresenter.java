/*
 * Presenter contract with a third-party login entry point, country and next-button handlers, a
 * setter for a country index and a getter returning the list of third-party login objects.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

public interface IInputPhonePresenter extends ILoginBasePresenter {
    void loginWithThirdParty(AbsThirdPartyLoginBase thirdPartyLogin);

    void onCountryClick();

    void onNextClick();

    void setCountryIndex(int index);

    List<AbsThirdPartyLoginBase> getThirdPartyLogins();
}
