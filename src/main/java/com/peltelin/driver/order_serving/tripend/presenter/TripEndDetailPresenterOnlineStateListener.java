/*
 * Receives two callbacks from the online-state service. An intercepted end-off installs a
 * TripEndBoomDialogListener built from this object on the order boom controller. A completed
 * end-off calls TripEndDetailPresenter.handleEndOff with the stored presenter. getListener exposes
 * the self reference typed as OnlineStateListener2.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

/**
 * Bridges online-state callbacks to the presenter: an intercepted end-off waits for the boom
 * dialog, and a completed end-off goes straight to the presenter.
 */
class TripEndDetailPresenterOnlineStateListener extends OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2 {
    // Passed on to the end-off request made from the boom dialog
    public final OnlineStateBusinessServiceProvider.OnlineStateListener2 listener = this;
    public final TripEndDetailPresenter presenter;

    public TripEndDetailPresenterOnlineStateListener(TripEndDetailPresenter tripEndDetailPresenter) {
        this.presenter = tripEndDetailPresenter;
    }

    @Override
    public void onEndOffIntercepted(boolean triggeredBySetOnline) {
        // A listener is only installed while the boom controller is intercepting, so nothing is
        // left registered when no dialog will be shown.
        if (OnlineStateBusinessService.getInstance().getInterceptors().getOrderBoomController().isIntercepting()) {
            // The dialog listener gets this object, whose public fields give it both the presenter
            // and this same listener.
            OnlineStateBusinessService.getInstance().getInterceptors().getOrderBoomController().setOnDialogListener(new TripEndBoomDialogListener(this));
        }
    }

    @Override
    public void onEndOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
        // triggeredBySetOnline and extras are ignored, so every completed end-off is handled the
        // same way.
        TripEndDetailPresenter.handleEndOff(this.presenter);
    }

    /**
     * Returns the listener field, which is the same object as stateListener itself.
     */
    public static OnlineStateBusinessServiceProvider.OnlineStateListener2 getListener(TripEndDetailPresenterOnlineStateListener stateListener) {
        return stateListener.listener;
    }
}
