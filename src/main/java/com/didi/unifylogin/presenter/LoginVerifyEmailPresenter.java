/*
 * Sends the page's email, scene code and session to LoginModel.verifyEmail and routes the answer.
 * A failure shows the exception message, and a non-null success goes to onVerified, which
 * subclasses override to change what follows.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.view.ability.IVerifyEmailView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Signs in with the account's email: the passport server checks it and a sign-in follows as any
 * other.
 */
public class LoginVerifyEmailPresenter extends LoginBasePresenter<IVerifyEmailView> implements IVerifyEmailPresenter {

    public LoginVerifyEmailPresenter(@NonNull IVerifyEmailView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void verifyEmail() {
        // Loading is switched off on both callback paths, including a null response.
        fragment.setLoading(true);
        // The session id is null when no messenger is set.
        LoginModel.getInstance(context).verifyEmail(fragment.getEmail(), getSceneCode(),
                messenger != null ? messenger.getSessionId() : null,
                new RpcService.Callback<BaseLoginSuccessResponse>() {
                    @Override
                    public void onSuccess(BaseLoginSuccessResponse response) {
                        fragment.setLoading(false);
                        // A null response ends quietly, with no error text and no next step.
                        if (response == null) {
                            return;
                        }
                        onVerified(response);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        fragment.setLoading(false);
                        // The message goes to the page as it is and may be null.
                        fragment.setErrorText(e.getMessage());
                    }
                });
    }

    /** What follows a checked email: here the sign-in's success. */
    protected void onVerified(BaseLoginSuccessResponse response) {
        handleLoginSuccess(response);
    }
}
