package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * Filler presenter contract with a submit method and a setter taking a name string.
 */
public interface IPreCertificationPresenter extends ILoginBaseFillerPresenter {
    void submitPreCertification();
    void setName(String name);
}
