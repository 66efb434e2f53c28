/*
 * Reset-password screen contract: reads the new and confirm passwords and starts the reset.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IRestPwdView extends ILoginBaseFragment {

    String getNewPassword();

    String getConfirmPassword();

    void resetPassword();

}
