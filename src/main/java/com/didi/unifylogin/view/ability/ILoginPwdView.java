/*
 * Password login screen contract: shows a password error and fills in a password.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * 登录页展示UI抽象
 */
public interface ILoginPwdView extends ILoginBaseFragment {

    void showPasswordError(String err);

    void setPassword(String password);
}
