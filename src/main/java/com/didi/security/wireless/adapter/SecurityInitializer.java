/*
 * Connects the security module to the host app: init hands the name "WSGHybridModule" and the
 * WSGHybridModule class to FusionEngine, then subscribes to app push messages. The payload of each
 * such message is decoded as UTF-8 text and passed to SecurityManager.reportByCmd.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushResponse;

import okio.ByteString;

class SecurityInitializer {

    // push message type whose payload is forwarded to the security report command
    public static final int APP_PUSH_MSG_TYPE = 274;

    public SecurityInitializer() {}

    public static void init(Context context) {
        FusionEngine.fiftynineyueti("WSGHybridModule", WSGHybridModule.class);
        registerListener();
    }

    public static void registerListener() {
        // The listener key is built from APP_PUSH_MSG_TYPE (274), so it is tied to that app push
        // message type.
        PushClient.getClient().registerMessageListener(PushKey.Creator.createAppPushMsgKey(APP_PUSH_MSG_TYPE), new PushReceiveListener() {
            @Override
            public void onReceive(PushResponse pushResponse) {
                // Anything that is not a PushMsgResponse, null included, has no PushMsg to read
                // and is dropped silently.
                if (pushResponse == null || !(pushResponse instanceof PushMsgResponse)) {
                    return;
                }
                PushMsg pushMsg = ((PushMsgResponse) pushResponse).getPushMsg();
                if (pushMsg == null) return;
                ByteString payload = pushMsg.payload;
                // A message with no payload reports nothing.
                if (payload != null) {
                    com.didi.security.wireless.SecurityManager.reportByCmd(payload.utf8());
                }
            }
        });

    }
}
