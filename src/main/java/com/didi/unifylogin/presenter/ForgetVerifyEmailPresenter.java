/*
 * Reuses the email check of LoginVerifyEmailPresenter and changes only what follows a success.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyEmailView;

/**
 * The verify-email page of the forgot-password flow: a checked email leads to setting a new
 * password.
 */
public class ForgetVerifyEmailPresenter extends LoginVerifyEmailPresenter {

    public ForgetVerifyEmailPresenter(@NonNull IVerifyEmailView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    protected void onVerified(BaseLoginSuccessResponse response) {
        // Replaces the sign-in success handling: the response is ignored, and the flow only moves
        // to STATE_SET_PWD.
        updateState(LoginState.STATE_SET_PWD);
    }
}
