/*
 * Adds one no-argument method, startCertification, to the base login presenter contract.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ICertificationPresenter extends ILoginBasePresenter {
    void startCertification();
}
