/*
 * Adds to the landing page contract a masked phone, an other-login error, setting the phone, and
 * rebuilding the agreement text.
 */
package com.didi.unifylogin.view.ability;

import android.text.SpannableStringBuilder;

public interface IOneKeyLoginView extends ILoginHomeView {

    void showMaskedPhone(String maskedPhone);

    void showOtherLoginError(String err);

    void setPhone(String phone);

    void refreshAgreement();

    SpannableStringBuilder getAgreementText();
}
