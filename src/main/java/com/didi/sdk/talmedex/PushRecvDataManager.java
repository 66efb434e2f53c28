/*
 * Eager singleton facade over push-data receiving: every public method forwards unchanged to impl,
 * which the private constructor sets to a PushRecvDataManagerImplV2, so callers reach it through
 * getInstance.
 */
package com.didi.sdk.talmedex;

import com.didi.sdk.tpush.protobuf.PushMsg;

import java.util.concurrent.ExecutorService;

/**
 *《 push 数据分发 逻辑》
 *
 * 单例，负责监听的注册、注销及数据分发，具体工作交给内部实现
 */
public class PushRecvDataManager {


    public static PushRecvDataManager instance = new PushRecvDataManager();

    public static PushRecvDataManager getInstance() {
        return instance;
    }

    public PushRecvDataManagerInterface impl;

    private PushRecvDataManager() {
        super();
        impl = new PushRecvDataManagerImplV2();
    }


    public void dispatchData(int msgType, int payloadType, byte[] seqId, byte[] data) {
        impl.dispatchData(msgType, payloadType, seqId, data);
    }

    public void dispatchPushMsg(int msgType, int payloadType, byte[] seqId, PushMsg msg) {
        impl.dispatchPushMsg(msgType, payloadType, seqId, msg);
    }

    /**
     * Sequence-id listeners have their own register and unregister pair; each kind must be removed
     * with the method of its kind, since the implementation keeps a separate adapter map for each.
     */
    public void registerSeqIdListener(PushReceiverDataWithSeqIdListener listener) {
        impl.registerSeqIdListener(listener);
    }

    public ExecutorService getExecutor() {
        return impl.getExecutor();
    }

    public void unregisterSeqIdListener(PushReceiverDataWithSeqIdListener listener) {
        impl.unregisterSeqIdListener(listener);
    }

    public void registerListener(AbsPushRcvDataListener listener) {
        impl.registerListener(listener);
    }

    public void unregisterListener(AbsPushRcvDataListener listener) {
        impl.unregisterListener(listener);
    }
}
