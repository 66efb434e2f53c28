/*
 * Unwraps a push's BinaryMsg envelope with Wire, decodes the payload bytes as UTF-8 text, parses
 * that text as a JSON object and hands it to the subclass's dispatchMessage. Subclasses supply the
 * payload type and the dispatch.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.protobuf.MsgType
import com.didi.sdk.talmedex.AbsPushRcvDataListener
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Wire
import org.json.JSONObject

/**
 * An app push message listener whose payload is JSON: it is registered under the app push message
 * type and the payload type getMessageType() gives, and hands each payload on as a JSONObject.
 */
abstract class HhAbsNormalDiPushListener : AbsPushRcvDataListener(MsgType.kMsgTypeAppPushMessageReq.value) {

    abstract fun getMessageType(): Int

    abstract fun dispatchMessage(data: JSONObject?)

    override fun getPayloadType(): Int = getMessageType()

    override fun onReceiveData(data: ByteArray?) {
        try {
            // A message without a payload is dropped silently. Bad bytes, text that isn't a JSON
            // object, and exceptions thrown by dispatchMessage itself all end in the catch and are
            // only logged.
            val payload = Wire().parseFrom(data, BinaryMsg::class.java).payload ?: return
            dispatchMessage(JSONObject(String(payload.toByteArray())))
        } catch (e: Exception) {
            SpiDepsApi.logError("HhAbsNormalDiPushListener -> ", "Failed to process push ${e.localizedMessage}")
        }
    }
}
