/*
 * Builds a cancelled-order result from a push message, keyed by the message's order ID and
 * carrying the push title as its message text.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.tools.utils.StringUtils;

import org.json.JSONObject;

public class BroadOrderResultCancelled extends BaseBroadOrderResultCancelled {

    public BroadOrderResultCancelled(String orderID) {
        super(orderID);
    }

    /**
     * @param message 订单取消的通知消息体
     */
    public static BroadOrderResultCancelled parseFromPush(JSONObject message) {
        String orderID = message.optString("oid");
        // optString gives an empty string for a missing key, so a push without "oid" is logged and
        // yields null; callers must null-check.
        if (StringUtils.isEmpty(orderID)) {
            Logger.getLogger().info("Cancel parseFromBroadOrderCancelledHHPush. (empty oid)");
            return null;
        }

        BroadOrderResultCancelled res = new BroadOrderResultCancelled(orderID);
        res.mMsg = message.optString("title");
        return res;
    }
}
