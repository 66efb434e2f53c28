/*
 * A base network callback that copies the id of the current cached order when it is built; orderId
 * stays null when there is no current order.
 */
package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public abstract class TravelBaseResponseListener<T> implements NetRequestCallback<T> {
    public String orderId = null;

    public TravelBaseResponseListener() {
        CommonNOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            orderId = order.mOrderId;
        }
    }
}
