/*
 * Mutable data holder for one real-time fee update of an order.
 */
package com.peltelin.driver.order_serving.charge;

public class NOrderRealTimeFee {

    public int mTimeStamp;
    public String mOrderId;
    // 实时计价总价格
    public double mTotalFee;
    public String mTotalFeeRawString;
}
