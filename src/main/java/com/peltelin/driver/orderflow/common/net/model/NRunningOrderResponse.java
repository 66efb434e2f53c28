/*
 * Adds to the base network response only the combined payload that Gson reads from the "data" key.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.model.NCombineData;

/**
 * 查询运行中的订单
 */
public class NRunningOrderResponse extends BaseNetResponse {

    @SerializedName("data")
    public NCombineData mData;

}
