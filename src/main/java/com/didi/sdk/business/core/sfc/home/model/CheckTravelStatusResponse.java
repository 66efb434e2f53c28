/*
 * Maps the trip status answer with Gson; travelStatus and its status are null when the JSON lacks
 * them, so readers must check both before unboxing.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The backend's answer to a carpool trip's status query: the trip's status code.
 */
public class CheckTravelStatusResponse extends BaseNetResponse {

    @SerializedName("travel_status")
    public TravelStatus travelStatus;

    public static class TravelStatus implements Serializable {
        @SerializedName("status")
        public Integer status;
    }
}
