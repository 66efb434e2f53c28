package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 查询运行中的订单
 */
public class NRunningOrderResponse extends BaseNetResponse {

    /**
     * Null when the response carries no "data" object.
     */
    @SerializedName("data")
    public RunningOrderData mData;

}
