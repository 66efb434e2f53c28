/*
 * Adds two no-argument methods, cancel and onBackClick, to the base login presenter contract.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ICancelPresenter extends ILoginBasePresenter {
    void cancel();
    void onBackClick();
}
