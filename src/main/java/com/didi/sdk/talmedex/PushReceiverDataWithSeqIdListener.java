/*
 * Listener variant whose callback carries a sequence id and a parsed PushMsg;
 * PushReceiveWithSeqIdListenerAdapter calls onReceiveSeqMessage, and the final, empty
 * onReceiveData keeps subclasses off the byte-only path.
 */
package com.didi.sdk.talmedex;

import com.didi.sdk.talmedex.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.PushMsg;

/**
 * 带序列号的pushListener
 */
public abstract class PushReceiverDataWithSeqIdListener extends AbsPushRcvDataListener{

    public PushReceiverDataWithSeqIdListener(int msgType, int payloadType, ThreadMode threadMode) {
        super(msgType, payloadType,threadMode);
    }

    /**
     * 屏蔽原来不带序列号的回调入口
     */
    @Override
    public final void onReceiveData(byte[] data) {

    }

    public abstract void onReceiveSeqMessage(byte[] seqId, PushMsg msg);
}
