/*
 * Parses protobuf payloads for ordinary pushes; most arrive wrapped in a BinaryMsg envelope, and
 * its payload bytes are decoded again into getPayloadClass().
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Message

/**
 * 普通的推送消息
 */
abstract class AbsNormalDiPushListener<PayloadMsgType : Message> :
    AbsDiPushListener<PayloadMsgType>() {

    final override fun parsePayload(data: ByteArray): PayloadMsgType? {
        // Only kMsgTypeCdntSvrDownReq data is decoded directly, with no envelope.
        return if (getTalmedexMsgType() == MsgType.kMsgTypeCdntSvrDownReq.value) {
            wire.parseFrom(data, getPayloadClass())
        } else {
            val binaryMsg = wire.parseFrom(data, BinaryMsg::class.java)
            wire.parseFrom(binaryMsg.payload.toByteArray(), getPayloadClass())
        }
    }
}
