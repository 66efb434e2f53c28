/*
 * Reports the arrival of app push messages to a server. onReceive keeps only responses of the
 * app-push-message type and decodes their raw bytes as PushMsg. For each message that has a p_id,
 * it sends a GET to the message-monitor update path with that id, state 3 and the client token.
 * generateKey builds its key from the same message type.
 */
package com.didi.sdk.foundation.push.didi.api

import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.protobuf.MsgType
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.squareup.wire.Wire
import spi.ImplementsService

@ImplementsService(PushReceiveListener::class)
class MsgGateUpload : PushReceiveListener<ByteArrayPushResponse>, PushKey {
    companion object {
        /**
         * Shared decoder, created on the first parse and reused by every later message.
         */
        private val sWire by lazy { Wire() }
        private const val MSG_ARRIVED_PASS = 3
    }

    override fun onReceive(response: ByteArrayPushResponse) {
        if (response.msgType == MsgType.kMsgTypeAppPushMessageReq.value) {
            // A payload that fails to decode becomes null through getOrNull, so bad bytes are
            // dropped instead of throwing out of the push callback.
            runCatching {
                sWire.parseFrom(response.originData, PushMsg::class.java)
            }.getOrNull()
                    ?.let {
                        // A message without a p_id stops here and sends no request.
                        if (it.p_id != null) it else null
                    }
                    ?.let { msg ->
                        updateMsgState(msg.p_id.toString())
                    }
        }
    }

    private fun updateMsgState(pid: String) {
        // The null callback means the server's reply is never inspected; the params map goes
        // through PushFlavorConfig.appendPushParams before it is added.
        NetRequestManager.getInstance().sendRequest(
                NetParam.Builder()
                        .setRequestType(NetRequestType.GET)
                        .setUrl(NetRequestManager.buildUrl(SpiDepsApi.getHost()))
                        .setPath("/server/msgmonitor/update")
                        .addParams(PushFlavorConfig.appendPushParams(
                                mapOf(
                                        Pair("p_id", pid),
                                        Pair("state", 3),
                                        Pair("token", PushClient.getClient().option.token)
                                )
                        ))
                        .build(),
                null
        )
    }

    override fun generateKey(): Long {
        // Built from the same type constant that onReceive checks.
        return PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value).generateKey()
    }

}
