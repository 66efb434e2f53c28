/*
 * Gson model for the end-charge response: its data holds the list of fee lines, bill and fee
 * texts, tag info, total fee and its title, sub tips and a tag list. Each fee line is an
 * OrderFeeInfo with a key, label, int type and value.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.model.TagInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outer response and EndChargeData are both Serializable.
 */
public class NOrderEndChargeResponse extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public EndChargeData mData;

    public static class EndChargeData implements Serializable {

        @SerializedName("bill_info")
        public List<OrderFeeInfo> bill_info;

        @SerializedName("bill_txt")
        public String bill_txt;

        @SerializedName("fee_txt")
        public String fee_txt;

        @SerializedName("tag_info")
        public TagInfo tag_info;

        @SerializedName("total_fee")
        public String total_fee;

        @SerializedName("total_fee_text")
        public String fee_title;

        @SerializedName("sub_tips")
        public String sub_tips;

        @SerializedName("small_tag_info")
        public ArrayList<TagEntity> tagEntities;

    }

    /**
     * Declared beside EndChargeData rather than inside it, and Serializable so it can travel with
     * it.
     */
    public static class OrderFeeInfo implements Serializable {
        @SerializedName("fee_key")
        public String fee_key;
        @SerializedName("fee_label")
        public String fee_label;
        @SerializedName("fee_type")
        public int fee_type;
        /**
         * Fee amount kept as text; fee_type is the only numeric field and is 0 when absent.
         */
        @SerializedName("fee_value")
        public String fee_value;
    }
}
