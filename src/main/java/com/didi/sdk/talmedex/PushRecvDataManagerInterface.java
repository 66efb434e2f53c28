/*
 * Internal contract behind PushRecvDataManager: register and unregister plain or sequence-id
 * listeners, dispatch raw bytes or a parsed PushMsg by message type, payload type and sequence id,
 * and expose an executor.
 */
package com.didi.sdk.talmedex;

import com.didi.sdk.tpush.protobuf.PushMsg;

import java.util.concurrent.ExecutorService;

/**
 * push 数据接收的内部接口
 */
interface PushRecvDataManagerInterface {

    void dispatchData(int msgType, int payloadType, byte[] seqId, byte[] data);

    ExecutorService getExecutor();

    void registerSeqIdListener(PushReceiverDataWithSeqIdListener listener);

    void registerListener(AbsPushRcvDataListener listener);

    void unregisterSeqIdListener(PushReceiverDataWithSeqIdListener listener);

    void unregisterListener(AbsPushRcvDataListener listener);

    void dispatchPushMsg(int msgType, int payloadType, byte[] seqId, PushMsg msg);
}
