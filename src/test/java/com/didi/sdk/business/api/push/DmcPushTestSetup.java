/*
 * Builds the nested protobuf frame that the push client receives and hands it to TPushManager as
 * if it had been published. It then idles the main looper so that dispatch has run before the
 * caller asserts; pushDmc is push with the unify request type.
 */
package com.didi.sdk.business.api.push;

import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.tpush.contrl.TPushManager;

import org.robolectric.shadows.ShadowLooper;

import okio.ByteString;

/** The tests' shared setup: a DMC push or another app push (its JSON) as the push client delivers it, then the main looper runs. */
public final class DmcPushTestSetup {

    private DmcPushTestSetup() {
    }

    public static void pushDmc(int seq, String json) {
        push(seq, PushMessageType.kPushMessageTypeUnifyReq, json);
    }

    /** An app push message of that payload type whose payload is the JSON. */
    public static void push(int seq, PushMessageType type, String json) {
        // The inner message carries the payload type and the UTF-8 JSON; the outer one is typed as
        // an app push request and wraps the inner message's bytes.
        PushMsg inner = new PushMsg.Builder().type(type.getValue())
                .payload(ByteString.encodeUtf8(json)).build();
        byte[] data = new PushMsg.Builder().type(MsgType.kMsgTypeAppPushMessageReq.getValue())
                .payload(ByteString.of(inner.toByteArray())).build().toByteArray();
        // seq is passed through as given; the tests give each push its own number.
        TPushManager.getInstance().mockPublishMessage(seq, data, null);
        ShadowLooper.idleMainLooper();
    }
}
