/*
 * Email check screen contract. VerifyEmailFragment returns the field's text, or null before its
 * view exists.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * 校验邮箱UI
 */
public interface IVerifyEmailView extends ILoginBaseFragment {

    String getEmail();

}
