/*
 * Top-level model of the trip-end page, decoded by Gson. It extends TripEndOrderInfo, so its
 * inherited order fields describe the main order while "order_list" holds further orders. It also
 * carries the page's display data: fee text and tips, tags, countdown, popup, evaluation,
 * empty-fee details, the cancel-control block and other cards. getAllOrders merges the main order
 * and the extra ones into one list, and the small helpers turn raw ints and ids into booleans.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.RightCard;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;
import com.peltelin.driver.orderflow.tripend.pojo.SoterDetail;

import validate.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class TripEndDetail extends TripEndOrderInfo {
    @SerializedName("customer_link")
    public String customerLink;
    @SerializedName("common_cards")
    public List<CommonCard> commonCards;
    @SerializedName("total_fee")
    public String totalFee;
    @SerializedName("play_txt")
    public String playTxt;
    /**
     * Further orders beside the main one; getAllOrders appends them after this object.
     */
    @SerializedName("order_list")
    public List<TripEndOrderInfo> orderList;
    @SerializedName("serial_order_id")
    public String serialOid;
    @SerializedName("top_tag_list")
    public ArrayList<Tags> topTags;
    @SerializedName("evaluate_info")
    public EvaluateInfo evaluateInfo;
    @SerializedName("surprise_income_info")
    public SurpriseIncomeInfo surpriseIncomeInfo;
    @SerializedName("currency_symbol")
    public String currencySymbol;
    @SerializedName("pay_status_title")
    public String payStatusTitle;
    @SerializedName("pay_status_message")
    public String payStatusMessage;
    @SerializedName("empty_fee_order_detail")
    public EmptyFeeOrderDetail emptyFeeOrderDetail;
    @SerializedName("driver_level_icon")
    public String driverLevelIcon;
    @SerializedName("page_title")
    public String pageTitle;
    @SerializedName("dest_remind")
    public String destRemind;
    @SerializedName("special_price_tag")
    public FeeTips feeTips;
    @SerializedName("fee_tag")
    public PickupFeeTag feeTag;
    @SerializedName("small_tag_info")
    public ArrayList<TagEntity> tagEntities;
    /**
     * A missing key leaves 0; nothing here checks for negative values.
     */
    @SerializedName("countdown_seconds")
    public int countdownSeconds;
    @SerializedName("countdown_title")
    public String countdownTitle;
    @SerializedName("pop_info")
    public PopInfo popInfo;
    /**
     * Read as an int flag; isFeeDetailShown is the intended way to test it.
     */
    @SerializedName("is_show_fee_detail")
    public int isShowFeeDetail;
    @SerializedName("sub_icon")
    public String subIcon;
    @SerializedName("sub_text")
    public String subText;
    @SerializedName("control_title")
    public String controlTitle;
    @SerializedName("service_control_detail")
    public TripEndCancelControlDetail controlDetail;
    @SerializedName("right_card")
    public RightCard rightCard;
    @SerializedName("soter_detail")
    public SoterDetail soterDetail;

    /**
     * Only the exact value 1 returns true; 0, 2 or an absent key (which leaves 0) all return
     * false.
     */
    public boolean isFeeDetailShown() {
        return isShowFeeDetail == 1;
    }

    /**
     * Builds a fresh list on each call. This object goes first only when its oid is non-blank,
     * then every entry of orderList follows in order, with no blank check on those entries.
     * Example: oid "A" with orderList [B, C] gives [this, B, C], while a blank oid with a null
     * list gives an empty list, never null.
     */
    public List<TripEndOrderInfo> getAllOrders() {
        List<TripEndOrderInfo> orders = new ArrayList<>();
        if (!TextUtil.isBlankText(oid)) {
            // Adds this TripEndDetail itself, which is also a TripEndOrderInfo carrying the main
            // order.
            orders.add(this);
        }
        if (!EmptyUtils.isCollectionEmpty(orderList)) {
            orders.addAll(orderList);
        }
        return orders;
    }

    /**
     * Whether the server sent the order status (a missing "order_status" leaves it at 0).
     */
    public boolean hasStatus() {
        return status != 0;
    }

    /**
     * 是否有订单号
     *
     * @return ture-订单号不为空，false-为空
     */
    public boolean hasOrderId() {
        return !TextUtil.isBlankText(oid);
    }

    /**
     * Popup data: an int type and a dialog description read from "hook_info", passed on as read.
     */
    public class PopInfo {
        @SerializedName("type")
        public int type;
        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hookInfo;
    }

    public static class Tags {
        @SerializedName("icon_url")
        public String iconUrl;
    }

    public static class CommonCard {
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;
        @SerializedName("fee_text")
        public String feeText;
        @SerializedName("icon")
        public String icon;
        @SerializedName("url")
        public String url;
    }

    /**
     * Its status is a String here, unlike the int order status in TripEndOrderInfo.
     */
    public static class EmptyFeeOrderDetail {
        @SerializedName("status")
        public String status;
        @SerializedName("title")
        public String title;
        @SerializedName("empty_drive_url")
        public String emptyDriveUrl;
        @SerializedName("empty_drive_reward")
        public EmptyDriveReward emptyDriveReward;

        public static class EmptyDriveReward {
            @SerializedName("rights_name")
            public String rightsName;
            @SerializedName("status_desc")
            public String statusDesc;
            @SerializedName("condition_results")
            public List<ConditionResult> conditionResultList;

            public static class ConditionResult {
                @SerializedName("judge_result_icon_url")
                public String judgeResultIcon;
                @SerializedName("condition_name")
                public String conditionName;
            }
        }
    }

    public static class PickupFeeTag {
        @SerializedName("text")
        public String text;
        @SerializedName("status_text")
        public String statusText;
        @SerializedName("icon")
        public String icon;
    }

    /**
     * Decoded from "special_price_tag"; the colors stay raw strings and are not parsed here.
     */
    public static class FeeTips {
        @SerializedName("url")
        public String url;
        @SerializedName("text")
        public String feeTipsText;
        @SerializedName("font_color")
        public String fontColor;
        @SerializedName("background_color")
        public String backgroundColor;
        @SerializedName("icon")
        public String feeTipsIcon;
    }
}
