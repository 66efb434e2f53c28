/*
 * Receives the ID check reply for ValidateIdCardActivity and picks between the success path and
 * the error path. Both paths hide the shared loading indicator.
 */
package com.peltelin.driver.login.view;

import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.util.ToastUtil;

/**
 * The backend's answer to the ID check: a match reports success and closes the page; a refusal
 * shows the server's message (or a plain one) and leaves the page open for another try.
 */
final class IdCardCheckCallback implements NetRequestCallback<BaseNetResponse> {
    private final ValidateIdCardActivity activity;
    private final boolean isForLogin;

    IdCardCheckCallback(ValidateIdCardActivity activity, boolean isForLogin) {
        this.activity = activity;
        this.isForLogin = isForLogin;
    }

    @Override
    public void onReceiveResponse(String serialId, BaseNetResponse reply) {
        // A reply that arrives but is not marked success takes the same path as a network error,
        // so the user sees the same toast either way.
        if (reply == null || !reply.isSuccess()) {
            onReceiveError(serialId, reply);
            return;
        }
        LoadingManager.getInstance().hideLoading();
        // The result is sent before finish, so it goes out while the activity still exists.
        activity.sendCheckResult(true);
        activity.finish();
    }

    @Override
    public void onReceiveError(String serialId, BaseNetResponse reply) {
        LoadingManager.getInstance().hideLoading();
        // A null reply, or a null or empty errmsg, picks the local string, worded for login when
        // isForLogin is set.
        String message = reply == null || reply.errmsg == null || reply.errmsg.isEmpty()
                ? activity.getString(isForLogin ? R.string.validate_id_card_login_failed : R.string.validate_id_card_failed)
                : reply.errmsg;
        ToastUtil.showToast(message);
    }
}
