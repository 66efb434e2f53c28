/*
 * Extends the base network response with a trip-end detail payload that Gson reads from the "data"
 * key.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

public class NTripDetailResponse extends BaseNetResponse {

    @SerializedName("data")
    public TripEndDetail data;
}
