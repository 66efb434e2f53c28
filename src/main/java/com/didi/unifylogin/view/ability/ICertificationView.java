/*
 * Supplies a name, an ID card number and a real name to certification code.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ICertificationView extends ILoginBaseFragment {
    String getName();

    String getIdCardNumber();

    String getRealName();
}
