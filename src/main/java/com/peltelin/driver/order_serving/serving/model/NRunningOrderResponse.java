/*
 * Wraps the running-order network response, with Gson reading its "data" key into an NCombineData.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NRunningOrderResponse extends BaseNetResponse {
    @SerializedName("data")
    public NCombineData mData;
}
