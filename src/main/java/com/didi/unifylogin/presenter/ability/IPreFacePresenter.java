package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Adds one no-argument method, startPreFace, to the base login presenter contract.
 */
public interface IPreFacePresenter extends ILoginBasePresenter {
    void startPreFace();
}
