package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Presenter contract for binding and unbinding a given third-party login object, plus a
 * no-argument refreshThirdParty.
 */
public interface IThirdPartySetIPresenter extends ILoginBasePresenter{
    void bindThirdParty(AbsThirdPartyLoginBase thirdPartyBase);
    void unbindThirdParty(AbsThirdPartyLoginBase thirdPartyBase);
    void refreshThirdParty();
}
