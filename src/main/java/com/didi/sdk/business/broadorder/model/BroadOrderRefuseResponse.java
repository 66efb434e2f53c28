/*
 * Gson model of a refuse-order reply. It holds the base response fields, an order ID, and a
 * RefuseData block under "data" with the number of refusals still allowed and the follow-up texts
 * to show or speak.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BroadOrderRefuseResponse extends BaseNetResponse {
    @Expose
    public String oid;

    @SerializedName("data")
    public RefuseData data;

    public static final class RefuseData {
        /**
         * Read from "can_refuse_order_num" and stays 0 when that key is absent; is_serial below is
         * an int flag, not a boolean.
         */
        @SerializedName("can_refuse_order_num")
        public int leftRefuseCount;
        /**
         * 推单页面主标题
         */
        @SerializedName("tips")
        public String tips;

        /**
         * 是否是连单
         */
        @SerializedName("is_serial")
        public int is_serial;

        /**
         * 连单推单主标题
         */
        @SerializedName("title")
        public String title;

        /**
         * 连单推单副标题
         */
        @SerializedName("sub_title")
        public String sub_title;

        /**
         * 补贴文案
         */
        @SerializedName("willing_wait_subsidy")
        public String willing_wait_subsidy;

        /**
         * TTS播报
         */
        @SerializedName("tts")
        public String tts;
    }
}
