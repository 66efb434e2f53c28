/*
 * Phone entry screen contract: the presenter can read or set the phone, enable the next and switch
 * controls, check and rebuild the agreement text, list GateKeeperResponse roles, and hide the
 * keyboard.
 */
package com.didi.unifylogin.view.ability;

import android.text.SpannableStringBuilder;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

import java.util.List;

/**
 * 校验手机号页展示UI抽象
 */
public interface IInputPhoneView extends ILoginBaseFragment {

    void setPhone(String phone);

    String getPhone();

    void setNextEnabled2(boolean enable);

    void setSwitchEnabled(boolean enable);

    boolean isAgreementChecked();

    void refreshAgreement();

    SpannableStringBuilder getAgreementText();

    void showRoles(List<GateKeeperResponse.Role> roles);

    void hideKeyboard();
}
