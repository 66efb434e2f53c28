/*
 * Gson nests the answer as data, then record_list, then one RecordData per order; each level is
 * null when the server leaves it out.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The server's answer to the trip recording check: the orders whose recording goes on after
 * they end, and for how many seconds.
 */
public class NCheckVoiceRecordResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("record_list")
        public ArrayList<RecordData> recordList;

        public static class RecordData {
            @SerializedName("order_id")
            public String orderId;

            @SerializedName("base_product_id")
            public String baseProductId;

            /**
             * Boxed Integer, so an order without an extension time reads as null rather than 0
             * seconds.
             */
            @SerializedName("voice_record_extension_time")
            public Integer voiceRecordExtensionTime;
        }
    }
}
