/*
 * Gson model for the begin-charge response: its data holds an intercept type, an intercept URL and
 * the order's recording settings. An intercept_type absent from the JSON stays 0, and a missing
 * object field stays null.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;

public class NOrderBeginChargeResponse extends BaseNetResponse {
    @SerializedName("data")
    public ChargeData data;

    public static class ChargeData {
        @SerializedName("intercept_type")
        public int intercept_type;

        @SerializedName("intercept_url")
        public String intercept_url;

        /** The order's trip recording settings, kept with the order once charging starts. */
        @SerializedName("record_info")
        public RecordInfo recordInfo;
    }
}
