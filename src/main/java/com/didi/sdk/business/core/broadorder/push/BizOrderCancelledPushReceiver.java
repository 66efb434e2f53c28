/*
 * Handles the order-cancelled push. It parses the payload and forwards the cancellation to the
 * order manager's handler. A null payload or a failed parse is dropped silently, and the config is
 * not touched on any path.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderCancelledDiPushListener;

import org.json.JSONObject;

public class BizOrderCancelledPushReceiver extends HhOrderCancelledDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            BroadOrderResultCancelled cancelled = BroadOrderResultCancelled.parseFromPush(jsonObject);
            if (cancelled != null) {
                Logger2.getLogger().info("broadOrder cancelled Received -> " + cancelled.toString());
                BroadOrderManager.getInstance().getOrderHandler().onOrderCancelled(cancelled);
            }
        }
    }
}
