package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.orderflow.tripend.pojo.TripEndData;

public class NTripDetailResponse extends BaseNetResponse {

    /**
     * Null when the response carries no "data" object.
     */
    @SerializedName("data")
    public TripEndData data;
}
