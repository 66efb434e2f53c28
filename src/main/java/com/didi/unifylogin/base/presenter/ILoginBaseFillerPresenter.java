/*
 * Presenter contract that adds one call to re-resolve the page from the state the fragment
 * currently reports.
 */
package com.didi.unifylogin.base.presenter;

public interface ILoginBaseFillerPresenter extends ILoginBasePresenter {
    void updateStateFromFragment();
}
