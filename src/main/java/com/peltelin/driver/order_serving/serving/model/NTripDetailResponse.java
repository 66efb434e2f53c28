/*
 * Wraps the trip-detail network response, with Gson reading its "data" key into a TripEndDetail
 * for the trip-end screens.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

public class NTripDetailResponse extends BaseNetResponse {
    @SerializedName("data")
    public TripEndDetail data;

}
