/*
 * Wraps a PushReceiverDataWithSeqIdListener for PushClient: it maps the thread mode the same way
 * as PushReceiveListenerAdapter, then for each response gets the raw bytes, checks them and the
 * sequence id, parses the bytes into a tpush PushMsg with Wire, and hands the id and message to
 * onReceiveSeqMessage.
 */
package com.didi.sdk.talmedex;

import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushResponse;
import com.didi.sdk.push.ThreadModePushRcvListener;
import com.didi.sdk.push.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.PushMsg;
import com.squareup.wire.Wire;

import java.io.IOException;

class PushReceiveWithSeqIdListenerAdapter implements ThreadModePushRcvListener<PushResponse> {
    public PushReceiverDataWithSeqIdListener listener;

    public PushReceiveWithSeqIdListenerAdapter(PushReceiverDataWithSeqIdListener listener) {
        this.listener = listener;
    }

    @Override
    public ThreadMode getThreadMode() {
        if (listener != null) {
            switch (listener.getThreadMode()) {
                case MAIN:
                    return ThreadMode.MAIN;
                case ASYNC:
                    return ThreadMode.ASYNC;
                case BACKGROUND:
                    return ThreadMode.BACKGROUND;
            }
        }
        return ThreadMode.MAIN;
    }

    @Override
    public void onReceive(PushResponse response) {
        byte[] rawData;
        PushMsg message;
        //如果是字节流数据，直接取原始数据
        if (response instanceof ByteArrayPushResponse) {
            rawData = ((ByteArrayPushResponse) response).getOriginData();
        } else {
            // A PushMsgResponse is serialized back to bytes so both response kinds go through the
            // same Wire parse below.
            rawData = ((PushMsgResponse) response).getPushMsg().toByteArray();
        }
        byte[] seqId = response.getSeqId();
        // Null or empty data or a null or empty sequence id stops delivery; the log call prints
        // nothing, so the message is dropped without output.
        if (rawData == null || rawData.length == 0 || seqId == null || seqId.length == 0) {
            LogUtil.log(LogUtil.GPUSH_TAG, "TPushMsgDispatcher handleAppPushMessageReq data exception");
            return;
        }
        try {
            message = new Wire().parseFrom(rawData, PushMsg.class);
        } catch (IOException e) {
            LogUtil.log(LogUtil.GPUSH_TAG, "TPushMsgDispatcher handleAppPushMessageReq PushMsg parse exception");
            e.printStackTrace();
            return;
        }
        if (message == null) {
            LogUtil.log(LogUtil.GPUSH_TAG, "TPushMsgDispatcher handleAppPushMessageReq PushMsg is null");
            return;
        }
        if (listener != null) {
            listener.onReceiveSeqMessage(seqId, message);
        }
    }
}
