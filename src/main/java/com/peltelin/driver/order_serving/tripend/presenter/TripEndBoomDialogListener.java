package com.peltelin.driver.order_serving.tripend.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController;

class TripEndBoomDialogListener implements IOrderBoomInterceptBizController.OnDialogListener {
    public final TripEndDetailPresenterOnlineStateListener stateListener;

    public TripEndBoomDialogListener(TripEndDetailPresenterOnlineStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onDialog(int boomButtonType, @NonNull Bundle bundle) {
        // The listener is cleared first so each dialog result is handled once and the boom
        // controller drops its reference to this listener.
        OnlineStateBusinessService.getInstance().getInterceptors().getOrderBoomController().setOnDialogListener(null);
        // Button type 1 confirms, 3 cancels, 2 retries the end-off with the same parameters, and
        // any other value falls through to the normal end-off handling.
        if (boomButtonType == 1) {
            this.stateListener.presenter.onBoomConfirm();
        } else if (boomButtonType == 2) {
            OnlineStateBusinessServiceProvider.EndOffParams params = OnlineStateBusinessService.getInstance().getEndOffParams();
            // The retry reports back to the same state listener, so a second interception installs a new
            // dialog listener again.
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.from(params), TripEndDetailPresenterOnlineStateListener.getListener(this.stateListener));
        } else if (boomButtonType == 3) {
            this.stateListener.presenter.onBoomCancel();
        } else {
            TripEndDetailPresenter.handleEndOff(this.stateListener.presenter);
        }
    }
}
