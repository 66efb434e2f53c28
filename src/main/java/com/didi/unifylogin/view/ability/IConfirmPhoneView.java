/*
 * Exposes the phone number entered on the confirm-phone page.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * 确认手机页展示UI抽象
 */
public interface IConfirmPhoneView extends ILoginBaseFragment {

    String getPhone();

}
