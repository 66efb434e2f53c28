/*
 * Handles the new-order push. A null payload is ignored. When the payload parses into an order,
 * the shared config records a broadcast success time, the event is tracked and logged, and the
 * order is handed to the order manager. A payload that fails to parse resets the config instead.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderConfig;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhBroadOrderDiPushListener;

import org.json.JSONObject;

public class BizBroadOrderPushReceiver extends HhBroadOrderDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        BroadOrder order = BroadOrder.parseFromOrderComingPush(jsonObject);
        BroadOrderConfig config = BroadOrderManager.getInstance().getBroadOrderConfig();
        // Recording and tracking happen before onBroadOrder, so both are done even if handling the
        // order later fails.
        if (order != null) {
            config.recordBroadSuccessTime();
            BroadOrderBizOmegaUtil.trackBroadcastNewOrder(order.getOid(), order.getPushToken(), order.mIsSerial, order.mIsZhipaiOrder, order.mPullType);
            Logger2.getLogger().info("broadOrder Received: " + order.toString());
            BroadOrderManager.getInstance().onBroadOrder(order);
        } else {
            // A push that cannot be parsed still clears the config state.
            config.reset();
        }
    }
}
