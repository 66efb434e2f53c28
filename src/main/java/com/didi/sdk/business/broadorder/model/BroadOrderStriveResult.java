/*
 * Turns a strive outcome into a BroadOrderStriveResult from one of three sources: a success push,
 * a failure push, or the HTTP response body. The push parsers need a non-empty "oid" and set a
 * fixed result code. parseFromResponse maps the response errno onto StriveOrderResultCode and
 * takes the order ID and title from the "data" block. When the outcome is to wait, it also copies
 * the polling settings. resultCode, mTitle and mReason belong to BaseBroadOrderStriveResult and
 * are written directly or through its setters.
 */
package com.didi.sdk.business.broadorder.model;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class BroadOrderStriveResult extends BaseBroadOrderStriveResult {
    @SerializedName("data")
    public StriveData mHhData;

    public BroadOrderStriveResult() {
    }

    public BroadOrderStriveResult(@NonNull String orderID) {
        super(orderID);
    }

    /**
     * 解析呼叫结果数据
     * @param message 订单结果的通知消息体
     */
    public static BroadOrderStriveResult parseFromStrivePush(JSONObject message) {
        String orderID = message.optString("oid");
        if (StringUtils.isEmpty(orderID)) {
            Logger.getLogger().info("BroadOrderStriveResult -> Cancel parseFromStriveSucceedHHPush. (empty oid)");
            return null;
        }

        BroadOrderStriveResult res = new BroadOrderStriveResult(orderID);
        res.resultCode = StriveOrderResultCode.SUCCESS;
        res.mTitle = message.optString("title");
        res.mReason = res.mTitle;
        // A push without strive_type is treated as type 1.
        int striveType = message.optInt("strive_type", 1);
        res.striveType = striveType;
        return res;
    }

    /**
     * 解析呼叫结果数据
     * @param message 订单结果的通知消息体
     */
    public static BroadOrderStriveResult parseFromStriveFailedPush(JSONObject message) {
        String orderID = message.optString("oid");
        if (StringUtils.isEmpty(orderID)) {
            Logger.getLogger().info("BroadOrderStriveResult -> Cancel parseFromBroadOrderStriveFailedHHPush. (empty oid)");
            return null;
        }

        BroadOrderStriveResult res = new BroadOrderStriveResult(orderID);
        res.resultCode = StriveOrderResultCode.STRIVED_ORDER;
        res.mTitle = message.optString("title");
        return res;
    }

    /**
     * 解析呼叫结果数据
     */
    public static BroadOrderStriveResult parseFromResponse(String msg) {
        // Falls back in two steps. If the full parse throws, the result is rebuilt with an empty
        // order ID and errno is read again through BaseNetResponse alone. This includes the
        // NullPointerException from reading errno when Gson returns null for empty input. If that
        // second read also fails, the result is OTHER with the generic failure title.
        BroadOrderStriveResult res;
        int errno;
        try {
            Gson gson = new Gson();
            res = gson.fromJson(msg, BroadOrderStriveResult.class);
            errno = res.errno;
        } catch (Exception e) {
            Logger.getLogger().info("BroadOrderStriveResult -> Failed to parseFromResponseOfStriveRequest. " + e.getMessage());
            res = new BroadOrderStriveResult("");
            try {
                Gson gson = new Gson();
                // Parsing into BaseNetResponse skips StriveData, so errno can still be recovered
                // when the top level is valid JSON but "data" does not fit StriveData.
                BaseNetResponse baseBroadOrderStriveResponse = gson.fromJson(msg, BaseNetResponse.class);
                errno = baseBroadOrderStriveResponse.errno;
            } catch (JsonSyntaxException | NullPointerException je) {
                res.setStriveOrderResultCode(StriveOrderResultCode.OTHER);
                res.setTitle(getString(R.string.driver_sdk_grab_order_failure));
                return res;
            }
        }
        // When "data" is present, its order ID and title replace whatever was set before.
        // getDisplayTitle prefers btn_title over title and may return null.
        if (null != res.mHhData) {
            res.setOrderID(res.mHhData.oid);
            res.setTitle(res.mHhData.getDisplayTitle());
        }
        // Any errno not listed below maps to OTHER. Only the failure branches pass a fallback
        // string resource to ensureTitleNoEmpty; success copies the title, possibly null, into the
        // reason.
        switch (errno) {
            case 0:
                res.setStriveOrderResultCode(StriveOrderResultCode.SUCCESS);
                res.setReason(res.getTitle());
                break;
            case 15004:
                res.setStriveOrderResultCode(StriveOrderResultCode.STRIVED_ORDER);
                ensureTitleNoEmpty(res, R.string.driver_sdk_main_order_order_grabed);
                break;
            case 15005:
                res.setStriveOrderResultCode(StriveOrderResultCode.ORDER_CANCEL);
                ensureTitleNoEmpty(res, R.string.driver_sdk_main_order_order_canceled);
                break;
            case 15011:
                res.setStriveOrderResultCode(StriveOrderResultCode.WAIT);
                if (null != res.mHhData) {
                    // The value is multiplied by 1000, so waitPushStriveResult ends up in
                    // milliseconds while waitHttpStriveResult is copied as is. Zero or negative
                    // values fall back to 8, 3 and 3. Example: yuying_timeout 5 gives 5000, and 0
                    // gives 8000. When "data" is absent these fields are left unchanged.
                    res.waitPushStriveResult = (res.mHhData.waitPushStriveResult > 0 ?
                            res.mHhData.waitPushStriveResult : 8) * 1000;
                    res.maxRetryCount = (res.mHhData.maxRetryCount > 0 ?
                            res.mHhData.maxRetryCount : 3);
                    res.waitHttpStriveResult = (res.mHhData.waitHttpStriveResult > 0 ?
                            res.mHhData.waitHttpStriveResult : 3);
                }
                break;
            default:
                res.setStriveOrderResultCode(StriveOrderResultCode.OTHER);
                ensureTitleNoEmpty(res, R.string.driver_sdk_grab_order_failure);
                break;
        }
        return res;
    }

    public void handleBroadOrder(BroadOrder order){
    }

    /** The order that was striven for: no line reads it from the result, so it is not kept. */
    public void setOrder(BroadOrder order) {
    }

    public static class StriveData {

        /**
         * 订单Id
         */
        @SerializedName("oid")
        public String oid;

        /**
         * 按钮标题
         */
        @SerializedName("btn_title")
        public String btnTitle = "";

        /**
         * 文案标题
         */
        @SerializedName("title")
        public String title = "";

        /**
         * 预约系统服务端等待推送的最长时间/s（异步请求方式，第一次未收到推送后使用超时请求的方式）
         * 默认8S
         */
        @SerializedName("yuying_timeout")
        public long waitPushStriveResult = 8;

        /**
         * 异步请求方式连续查询的最大次数
         * 默认3次
         */
        @SerializedName("yuying_query_cnt")
        public int maxRetryCount=3;

        /**
         * 异步请求方式查询间隔时间/s
         * 默认3s
         */
        @SerializedName("yuying_query_freq")
        public long waitHttpStriveResult=3;

        /**
         * Returns the button title first, the plain title second, and null when both are empty.
         */
        public String getDisplayTitle() {
            if (!StringUtils.isEmpty(btnTitle)) {
                return btnTitle;
            } else if (!StringUtils.isEmpty(title)) {
                return title;
            }
            return null;
        }

    }

}
