/*
 * Gson fills the departure object and its four fields from the answer's JSON, and the getters
 * return them unchanged.
 */
package com.peltelin.driver.order_serving.modifydeparture.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a departure change (dUpdateDeparture): the new departure point.
 */
public class ModifyDepartureResultModel extends BaseNetResponse {
    /**
     * Null when the answer has no departure object; getDeparture returns it as it is, null
     * included.
     */
    @SerializedName("departure")
    public Departure departure;

    public Departure getDeparture() {
        return departure;
    }

    public static class Departure {
        /**
         * Boxed Double, so a missing lat or lng stays null instead of reading as 0.0.
         */
        @SerializedName("lat")
        public Double lat;
        @SerializedName("lng")
        public Double lng;
        @SerializedName("address")
        public String address;
        @SerializedName("poi_id")
        public String poiId;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public String getAddress() {
            return address;
        }

        public String getPoiId() {
            return poiId;
        }
    }
}
