/*
 * Routes broadcast-order payloads to a subclass. getMessageType() reports the broadcast-order
 * payload type, and dispatchMessage passes each parsed JSON object to onReceive unchanged.
 */
package com.didi.sdk.foundation.push.didi.listener.broadorder;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener;

import org.json.JSONObject;

/**
 * The push of a broadcast order (its id, push token, type and pull type): an app push message of payload type
 * {@link PushMessageType#kPushMessageTypeBroadOrderReq} whose payload is the message as JSON, handed to onReceive.
 */
public abstract class HhBroadOrderDiPushListener extends HhAbsNormalDiPushListener {

    @Override
    public int getMessageType() {
        return PushMessageType.kPushMessageTypeBroadOrderReq.getValue();
    }

    @Override
    public void dispatchMessage(@Nullable JSONObject data) {
        onReceive(data);
    }

    public abstract void onReceive(@Nullable JSONObject jsonObject);
}
