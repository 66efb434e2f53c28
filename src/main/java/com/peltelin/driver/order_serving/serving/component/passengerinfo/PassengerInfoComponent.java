/*
 * Builds the passenger-info screen part from a presenter and a view, choosing the carpool variant
 * of the view when the cached current order is a carpool order. The choice is made once, when the
 * view is created, by reading OrderCache. If no current order is cached, the standard
 * PassengerInfoView is used.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.carpool.view.CarpoolPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.IPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public class PassengerInfoComponent extends BaseComponent<IPassengerInfoView, PassengerInfoPresenter> {

    @Override
    public PassengerInfoPresenter createPresenter(Context context, String productId) {
        return new PassengerInfoPresenter(context);
    }

    @Override
    public IPassengerInfoView createView(Context context, ViewGroup parentView, String productId) {
        // Read at creation time only, so a later change of the current order does not swap the
        // view type.
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo != null && orderInfo.isCarpool()) {
            return new CarpoolPassengerInfoView(context, parentView, productId);
        }
        return new PassengerInfoView(context, parentView, productId);
    }

    @Override
    public void init(Context context, ViewGroup parent, String productId) {
        super.init(context, parent, productId);
    }

    /**
     * No extra wiring between view and presenter is added at this level.
     */
    @Override
    public void bindViewAndPresenter(IPassengerInfoView view, final PassengerInfoPresenter presenter) {
    }
}
