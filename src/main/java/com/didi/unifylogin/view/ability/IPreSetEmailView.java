/*
 * Email sending screen contract: loading, error, and a countdown from a delay in minutes and a
 * send time.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IPreSetEmailView extends ILoginBaseFragment {

    void showEmailLoading();

    void showEmailError();

    void showCountdown(int delayMinute, long sendTime);
}
