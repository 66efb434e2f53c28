/*
 * Gives the presenter the email entered on the edit-and-confirm email page.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * 校验邮箱UI（确认email是否正确的修改页面）
 */
public interface IInputEmailView extends ILoginBaseFragment {

    String getEmail();

}
