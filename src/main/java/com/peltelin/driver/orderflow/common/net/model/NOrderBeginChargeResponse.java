package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Response to the begin-charge request. When the data key is absent, data is null.
 */
public class NOrderBeginChargeResponse extends BaseNetResponse {
    @SerializedName("data")
    public ChargeData data;

    public static class ChargeData {
        /**
         * A missing key parses as 0.
         */
        @SerializedName("intercept_type")
        public int intercept_type;

        @SerializedName("intercept_url")
        public String intercept_url;
    }
}
