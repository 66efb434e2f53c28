/*
 * Combines the SDK's serving-order and trip-state contracts and adds an order type.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.OrderServiceProvider;

public interface IOrder extends OrderServiceProvider.ServingOrder, IMServiceProvider.TripState{
    int getOrderType();
}
