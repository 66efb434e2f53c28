/*
 * Checks the phone number typed on the new-phone screen against the account's current number and,
 * if it differs, records it and moves the flow to the code-entry step for the new number. The
 * title and subtitle come from the preferred text adapter, which is looked up through the shared
 * messenger. The base presenter supplies the view (`fragment`), `messenger` and `context` used
 * here.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

public class VerifyCodeInputPhonePresenter extends LoginBasePresenter<IInputNewPhoneView>
        implements IInputNewPhonePresenter {

    public VerifyCodeInputPhonePresenter(@NonNull IInputNewPhoneView baseView, @NonNull Context context) {
        super(baseView, context);
    }

    /**
     * The typed number is normalized first, so formatting differences do not stop a match with the
     * stored number. A null current number always takes the else branch. On a match only a toast
     * is shown, and the messenger and state stay unchanged.
     */
    @Override
    public void submitNewPhone() {
        String newPhone = PhoneUtils.normalizePhone(fragment.getPhone());
        String oldPhone = LoginPreferredConfig.getTextAdapter(messenger).getCell(context);
        if (oldPhone != null && oldPhone.equals(newPhone)) {
            BaseViewUtil.showToast(fragment.getBaseActivity(), R.string.login_unify_str_input_new_phone);
        } else {
            // The new number must be stored on the messenger before the state change, because the
            // next step reads it from there.
            messenger.setNewCell(newPhone);
            updateState(LoginState.STATE_NEW_CODE);
        }
    }

    /**
     * The adapter's title and subtitle are applied only when non-empty. Otherwise the view keeps
     * whatever the base initView set up.
     */
    @Override
    public void initView() {
        super.initView();
        String title = LoginPreferredConfig.getTextAdapter(messenger).getTitle(context);
        if (!TextUtils.isEmpty(title)) {
            fragment.setTitle(title);
        }
        String subText = LoginPreferredConfig.getTextAdapter(messenger).getSubTitle(context);
        if (!TextUtils.isEmpty(subText)) {
            fragment.setSubtitle(subText);
        }
    }
}
