/*
 * The number sits at data.phone. Both data and mPhone are null when the answer leaves them out, so
 * reading the number means checking data first.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the virtual number request (RequestHttpBiz.getVirtualPhone): the number that
 * DriverPhoneHelper offers the driver to dial.
 */
public class NGetVirtualPhoneResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("phone")
        public String mPhone;
    }
}
