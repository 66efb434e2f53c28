/*
 * A trip-end callback for BaseOrderBillPresenter. On success, and only while the presenter's view
 * field is non-null, it runs the presenter's static access$8900 step; on failure it does nothing.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter;

import com.didi.sdk.foundation.net.BaseNetResponse;

class BaseOrderBillPresenterTripEndCallback implements com.peltelin.driver.orderflow.IOrderServingCallbacks.ITripEndCallback {
    /**
     * One callback is built per presenter, and presenter.view is read when the reply arrives, so a
     * view cleared after the request was sent skips the step.
     */
    final com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter.BaseOrderBillPresenter presenter;

    BaseOrderBillPresenterTripEndCallback(com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter.BaseOrderBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTripEndSuccess(BaseNetResponse baseNetResponse) {
        // Skips the follow-up when the presenter's view is null, since there is nothing left to
        // refresh.
        if (this.presenter.view == null) {
            return;
        }
        BaseOrderBillPresenter.access$8900(this.presenter);
    }

    /**
     * A failed trip end is ignored here, so the presenter stays as it is and nothing is retried.
     */
    @Override
    public void onTripEndFailure(BaseNetResponse baseNetResponse) {
    }
}
