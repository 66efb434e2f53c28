/*
 * Callback that receives each real-time fee update for an order.
 */
package com.peltelin.driver.order_serving.charge;

public interface IChargeUpdateListener {
    void onFeeUpdated(final NOrderRealTimeFee fee);
}
