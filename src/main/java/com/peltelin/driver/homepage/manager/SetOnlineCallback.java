/*
 * Handles the reply to a go-online request made through CarStatusManager. Both outcomes first hide
 * the loading view and clear onlineRequested, so that another request can be made afterwards.
 */
package com.peltelin.driver.homepage.manager;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.util.ToastUtil;

/**
 * The backend's answer to going online: on success location collection starts; an error answer
 * goes to the interception handling, or is shown.
 */
final class SetOnlineCallback implements ResponseListener<OnlineStateServiceProvider.SetOnlineStatusResponse> {
    private final CarStatusManager manager;

    SetOnlineCallback(CarStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String tag, OnlineStateServiceProvider.SetOnlineStatusResponse response) {
        manager.hideLoading();
        manager.onlineRequested = false;
        // A null reply, after that reset, changes no collection state and shows nothing.
        if (response == null) {
            return;
        }
        if (response.errno == 0) {
            manager.setStartOffWay(CarStatusManager.StartOffWay.SET_ONLINE);
            manager.setLocationCollecting(true);
            manager.switchCollect(true);
            manager.notifyOnline(response);
        } else if (!manager.handleResponse(true, response)) {
            ToastUtil.showInfo(response.errmsg);
        }
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        manager.hideLoading();
        manager.onlineRequested = false;
        // A failure without a response is silent apart from the reset above.
        if (response != null) {
            ToastUtil.showToast(response.errmsg);
        }
    }
}
