/*
 * Filler-page contract that returns the email, country code, phone code and real name, and shows a
 * promo config from a SetEmailResponse.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

public interface IInputInfoView extends ILoginBaseFillerFragment {

    String getEmail();

    void showPromoConfig(SetEmailResponse.PromoConfig config);

    String getCountryCode();

    String getPhoneCode();

    String getRealName();
}
