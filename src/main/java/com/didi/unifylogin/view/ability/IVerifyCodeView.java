/*
 * Code screen contract: the presenter sets the code length, shows loading, error, countdown or
 * sent states, shows or hides the input, and reads or clears the code.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * 验证码页展示UI抽象
 */
public interface IVerifyCodeView extends ILoginBaseFragment {

    void setCodeLength(int codeLength);

    void showCodeLoading();

    void showCodeError();

    void showCodeCountdown(int time);

    void showCodeInput();

    void hideCodeInput();

    void showCodeSent();

    String getVerifyCode();

    void clearCode();
}
