/*
 * Gson fills mCurOrder from the JSON's data object; callers shown here read it only when errno is
 * 0.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to dOrderDetail: the order as it stands now.
 */
public class OrderDetailResponse extends BaseNetResponse {
    @SerializedName("data")
    public NOrderInfo mCurOrder;
}
