/*
 * Declares the two sides of the verification screen. The presenter takes the parameters and
 * callback, channel choices, auth and sign steps, activity results and submitted codes. The view
 * supplies context and fragment access and displays channel info, errors, progress and toasts, and
 * it can close the screen.
 */
package com.kf.universal.auth.feature.verify.contract;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.server.bean.SignInfo;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

public interface VerifyContract {
    interface Presenter {
        void init(VerifyParam params, VerifyCallback callback);

        void verify(int channelId);

        void onAuthResult(int channelId, int authType, String authInfo);

        void startVerify(VerifyParam params, VerifyCallback callback);

        void startSign(SignInfo params, int requestCode);

        void selectChannel(int position);

        void setChannelEnabled(int position, boolean enabled);

        void cancelChannel(int verifyType);

        boolean isSignRequired();

        /**
         * Receives an activity result whose payload is already a string.
         */
        void handleResult(int requestCode, int resultCode, String data);

        void submitCode(String code);
    }

    interface View {
        Context getContext();

        Fragment getFragment();

        /**
         * May return null, so callers must check the result before using it.
         */
        @Nullable
        FragmentActivity getFragmentActivity();

        void showVerifyInfo(VerifyBean verifyInfo);

        void showErrorMessage(int code, String msg);

        void showProgress();

        void hideProgress();

        void close();

        void showError(int verifyType, String message);

        void showToast(String s);
    }
}
