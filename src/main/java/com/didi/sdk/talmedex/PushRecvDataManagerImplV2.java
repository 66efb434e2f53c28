/*
 * Registers push listeners with PushClient by wrapping each one in an adapter and keying it on a
 * PushKey built from the listener's message and payload types. Two concurrent maps, one per
 * listener kind, remember the adapter made for each listener so that the same instance can later
 * be handed to PushClient for unregistering. Register and unregister build the key the same way.
 */
package com.didi.sdk.talmedex;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.tpush.protobuf.PushMsg;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;

/**
 * 接收数据的实现：把监听包装成适配器后注册到 PushClient
 */

class PushRecvDataManagerImplV2 implements PushRecvDataManagerInterface {

    public PushRecvDataManagerImplV2() {
    }

    /**
     * Keyed by the caller's listener; the value is the adapter actually registered with
     * PushClient, kept because unregistering passes that adapter, not the listener.
     */
    public final ConcurrentMap<AbsPushRcvDataListener, PushReceiveListenerAdapter> listenerAdapters = new ConcurrentHashMap<>();
    public final ConcurrentMap<PushReceiverDataWithSeqIdListener, PushReceiveWithSeqIdListenerAdapter> seqIdListenerAdapters = new ConcurrentHashMap<>();

    @Override
    public void dispatchData(int msgType, int payloadType, byte[] seqId, byte[] data) {

    }

    @Override
    public void dispatchPushMsg(int msgType, int payloadType, byte[] seqId, PushMsg msg) {

    }

    @Override
    public ExecutorService getExecutor() {
        return null;
    }

    @Override
    public void registerSeqIdListener(PushReceiverDataWithSeqIdListener listener) {
        // A null listener is logged through the no-op LogUtil and ignored.
        if (listener == null) {

            LogUtil.log(LogUtil.GPUSH_TAG, "regRcvDataListener listener is null");

            return;
        }
        PushReceiveWithSeqIdListenerAdapter adapter = new PushReceiveWithSeqIdListenerAdapter(listener);
        int msgType = listener.getMsgType();
        int payloadType = listener.getPayloadType();
        PushKey key;
        // When msgType is the app-push-message-request type, the key is built from payloadType, so
        // listeners of that type are told apart by payload; any other msgType, including the
        // default -1, gets createPushMsgKey(msgType).
        if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            key = PushKey.Creator.createAppPushMsgKey(payloadType);
        } else {
            key = PushKey.Creator.createPushMsgKey(msgType);
        }
        PushClient.getClient().registerMessageListener(key, adapter);
        // Stored after registering with PushClient; registering the same listener again makes a
        // new adapter and replaces the stored one, so unregister reaches only the newest.
        seqIdListenerAdapters.put(listener, adapter);
    }

    @Override
    public void registerListener(AbsPushRcvDataListener listener) {
        if (listener == null) {
            LogUtil.log(LogUtil.GPUSH_TAG, "regRcvDataListener listener is null");
            return;
        }
        PushReceiveListenerAdapter pushReceiveListenerAdapter = new PushReceiveListenerAdapter(listener);
        int msgType = listener.getMsgType();
        int payloadType = listener.getPayloadType();
        PushKey pushKey;
        if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            pushKey = PushKey.Creator.createAppPushMsgKey(payloadType);
        } else {
            pushKey = PushKey.Creator.createPushMsgKey(msgType);
        }
        PushClient.getClient().registerMessageListener(pushKey, pushReceiveListenerAdapter);
        listenerAdapters.put(listener, pushReceiveListenerAdapter);
    }

    @Override
    public void unregisterSeqIdListener(PushReceiverDataWithSeqIdListener listener) {
        if (listener == null) {
            LogUtil.log(LogUtil.GPUSH_TAG, "unRegRcvDataListener listener is null");
            return;
        }
        // Removing first means a second unregister, or one for a listener never registered, finds
        // no adapter and skips PushClient.
        PushReceiveWithSeqIdListenerAdapter adapter = seqIdListenerAdapters.remove(listener);
        if (adapter != null) {
            int msgType = listener.getMsgType();
            int payloadType = listener.getPayloadType();
            PushKey key;
            // The key is rebuilt from the listener's final fields, so it matches the key used at
            // registration.
            if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
                key = PushKey.Creator.createAppPushMsgKey(payloadType);
            } else {
                key = PushKey.Creator.createPushMsgKey(msgType);
            }
            PushClient.getClient().unregisterMessageListener(key, adapter);
        }
    }


    @Override
    public void unregisterListener(AbsPushRcvDataListener listener) {
        if (listener == null) {
            LogUtil.log(LogUtil.GPUSH_TAG, "unRegRcvDataListener listener is null");
            return;
        }
        // Same flow as unregisterSeqIdListener, against the plain listener map.
        PushReceiveListenerAdapter adapter = listenerAdapters.remove(listener);
        if (adapter != null) {
            int msgType = listener.getMsgType();
            int payloadType = listener.getPayloadType();
            PushKey key;
            if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
                key = PushKey.Creator.createAppPushMsgKey(payloadType);
            } else {
                key = PushKey.Creator.createPushMsgKey(msgType);
            }
            PushClient.getClient().unregisterMessageListener(key, adapter);
        }
    }
}
