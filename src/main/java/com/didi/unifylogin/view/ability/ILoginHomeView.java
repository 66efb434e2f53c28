/*
 * Landing page contract: a second refresh hook and the agreement-checked state.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * 展示落地页
 */
public interface ILoginHomeView extends ILoginBaseFragment {

    void refreshView2();

    boolean isAgreementChecked();

}
