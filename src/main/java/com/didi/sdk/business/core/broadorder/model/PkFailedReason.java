/*
 * Gson model for the reason a driver lost an order contest. It holds a title, content, a picture,
 * a TTS string, buttons, a tracking event for page display and comparison data for the two
 * drivers. reasonType is 0 when its key is absent. Every object field is left null when its key is
 * missing.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PkFailedReason {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    @SerializedName("reason_type")
    public int reasonType;
    @SerializedName("pic_url")
    public String picUrl;

    @SerializedName("tts")
    public String tts;

    @SerializedName("button")
    public List<BroadOrderButtonInfo> buttons;

    @SerializedName("page_show_event")
    public DialogServiceProvider.DialogInfo.TrackEvent pageShowEvent;

    /**
     * 竞对司机信息
     */
    @SerializedName("compare_data")
    public CompareDriverData compareDriverData;

    /**
     * All figures are kept as strings, so nothing here parses or range-checks them. The keys pair
     * success_driver_* with failed_driver_*, so each figure for the winning driver has a matching
     * figure for the losing one.
     */
    public static class CompareDriverData {
        /**
         * 乘客接受率
         */
        @SerializedName("success_driver_cr")
        public String successTransactionRate;
        /**
         * 用户拒单次数
         */
        @SerializedName("failed_driver_refuse_num")
        public String failedRefuseNum;
        /**
         * 乘客接受率(自己)
         */
        @SerializedName("failed_driver_cr")
        public String failedTransactionRate;
        /**
         * 距接驾点距离 - 获取者
         */
        @SerializedName("success_driver_distance")
        public String successDistance;
        /**
         * 距接驾点距离(自己) - 失败者
         */
        @SerializedName("failed_driver_distance")
        public String failedDistance;
    }
}
