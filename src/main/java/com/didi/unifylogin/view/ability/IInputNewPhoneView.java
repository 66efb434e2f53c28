/*
 * Returns the new phone number entered on this screen.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IInputNewPhoneView extends ILoginBaseFragment {

    String getPhone();
}
