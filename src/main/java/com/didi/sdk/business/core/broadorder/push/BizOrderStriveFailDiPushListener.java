/*
 * Handles the push that says a contest for an order was lost. A parsed result records the PK fail
 * time in the shared config and is forwarded to the order handler's onStriveFailed. A payload that
 * fails to parse resets the config. A null payload does nothing.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderConfig;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderStriveFailDiPushListener;

import org.json.JSONObject;

public class BizOrderStriveFailDiPushListener extends HhOrderStriveFailDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            BroadOrderStriveResult result = BroadOrderStriveResult.parseFromStriveFailedPush(jsonObject);
            // Fetched before the branch because both the success path and the reset path use it.
            BroadOrderConfig config = BroadOrderManager.getInstance().getBroadOrderConfig();

            if (result != null) {
                config.recordPKFailTime();
                Logger2.getLogger().info("broadOrder strive failed Received -> " + result.toString());
                BroadOrderManager.getInstance().getOrderHandler().onStriveFailed(result);
            } else {
                config.reset();
            }
        }
    }
}
