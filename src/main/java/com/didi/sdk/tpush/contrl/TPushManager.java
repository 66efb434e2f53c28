/*
 * Process-wide entry point for the push channel. Every call is forwarded unchanged to one
 * TPushManagerImplV2 created by the private constructor, so callers reach it only through
 * getInstance(). initPush only stores connection options on the shared push client, and connecting
 * is left to startPush. Listeners registered here receive connection result codes, which are
 * delivered on the main thread.
 */
package com.didi.sdk.tpush.contrl;

import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

public class TPushManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking or null check.
     */
    public static TPushManager instance = new TPushManager();

    public static TPushManager getInstance() {
        return instance;
    }

    private TPushManagerInterface mPushManagerImpl;

    private TPushManager() {
        // The only implementation this manager ever uses.
        mPushManagerImpl = new TPushManagerImplV2();
    }

    public boolean isConnected() {
        return mPushManagerImpl.isConnected();
    }

    public void mockPublishMessage(int seqId, byte[] data, byte[] retCode) {
        mPushManagerImpl.mockPublishMessage(seqId, data, retCode);
    }

    public void initPush(TPushConnParams connParams) {
        mPushManagerImpl.initPush(connParams);
    }

    public void sendRequest(int type, byte[] data, byte[] seqIdIn) {
        mPushManagerImpl.sendRequest(type, data, seqIdIn);
    }

    /**
     * Marked final so subclasses cannot override it; the priority is copied into the built
     * request.
     */
    public final void sendRequest(int type, byte[] data, byte[] seqIdIn, int priority) {
        mPushManagerImpl.sendRequest(type, data, seqIdIn, priority);
    }

    public void startPush() {
        mPushManagerImpl.startPush();
    }

    public void unregisterConnListener(IConnectionRspListener listener) {
        mPushManagerImpl.unregisterConnListener(listener);
    }

    public void registerConnListener(IConnectionRspListener listener) {
        mPushManagerImpl.registerConnListener(listener);
    }

    public void stopPush() {
        mPushManagerImpl.stopPush();
    }
}
