/*
 * Routes lost-grab payloads to a subclass. getMessageType() reports the strive-fail payload type,
 * and dispatchMessage passes each parsed JSON object to onReceive unchanged.
 */
package com.didi.sdk.foundation.push.didi.listener.broadorder;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener;

import org.json.JSONObject;

/**
 * The push of a lost grab of a broadcast order (its oid and title): an app push message of payload type
 * {@link PushMessageType#kPushMessageTypeOrderStriveFailReq} whose payload is the message as JSON, handed to onReceive.
 */
public abstract class HhOrderStriveFailDiPushListener extends HhAbsNormalDiPushListener {

    @Override
    public int getMessageType() {
        return PushMessageType.kPushMessageTypeOrderStriveFailReq.getValue();
    }

    @Override
    public void dispatchMessage(@Nullable JSONObject data) {
        onReceive(data);
    }

    public abstract void onReceive(@Nullable JSONObject jsonObject);
}
