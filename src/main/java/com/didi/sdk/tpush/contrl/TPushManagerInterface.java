package com.didi.sdk.tpush.contrl;

import android.content.Context;

import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

/**
 * What TPushManager hands on to: the push connection (over the push client).
 */
interface TPushManagerInterface {

    Context getContext();

    void initPush(TPushConnParams connParams);

    boolean isConnected();

    void mockPublishMessage(int seqId, byte[] data, byte[] retCode);

    void registerConnListener(IConnectionRspListener listener);

    void unregisterConnListener(IConnectionRspListener listener);

    void sendRequest(int type, byte[] data, byte[] seqIdIn);

    void sendRequest(int type, byte[] data, byte[] seqIdIn, int priority);

    void startPush();

    void stopPush();
}
