/*
 * Handles the push that says an order contest was won. It forwards a parsed result to the order
 * handler's onStriveSucceed. A null or unparsable payload is dropped, and the config is not
 * updated on either path.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderStriveSucceedDiPushListener;

import org.json.JSONObject;

public class BizOrderStriveSucceedDiPushListener extends HhOrderStriveSucceedDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            BroadOrderStriveResult result = BroadOrderStriveResult.parseFromStrivePush(jsonObject);
            if (result != null) {
                Logger2.getLogger().info("broadOrder strive succeed Received -> " + result.toString());
                BroadOrderManager.getInstance().getOrderHandler().onStriveSucceed(result);
            }
        }
    }
}
