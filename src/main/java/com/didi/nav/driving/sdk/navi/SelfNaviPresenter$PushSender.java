/*
 * Sends binary protobuf messages through the shared push client and returns each request's
 * sequence id as an unsigned number. setCallback wraps a MessageCallback into a request callback
 * kept in a field, and every later send passes that field to the push client. So a callback must
 * be set before send for that request to report back.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.sdk.protobuf.BinaryMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.push.PushRequestCallback;

import java.math.BigInteger;

import n8.MapRouterLog;
import push.MessageCallback;
import push.MessageSender;

/**
 * 消息发送类
 */
public class SelfNaviPresenter$PushSender implements MessageSender {

    /**
     * Null until setCallback receives a non-null callback, and reset to null when it receives
     * null; send passes it unchanged to the push client.
     */
    public PushRequestCallback callback;
    public final SelfNaviPresenter presenter;

    public SelfNaviPresenter$PushSender(SelfNaviPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 静态入口，反转给定字节数组
     */
    public static byte[] reverseBytes(SelfNaviPresenter$PushSender sender, byte[] bytes) {
        return sender.reverse(bytes);
    }

    @Override
    public BigInteger send(int msgType, BinaryMsg msg) {
        MapRouterLog.info("SelfNaviPresenter ", "sendMessage");
        // An 8-byte buffer is given to the request builder as seqIdOut. After sending, it is
        // reversed and read big-endian. For example, {1,0,0,0,0,0,0,0} becomes {0,...,0,1}, which
        // is 1. Signum 1 keeps the result non-negative, so all 0xFF bytes give 2^64-1 instead of
        // -1.
        byte[] seqIdBytes = new byte[8];
        final PushRequest request = new PushRequest.Builder()
                .msgType(msgType)
                .data(msg.toByteArray())
                .seqIdOut(seqIdBytes)
                .build();
        PushClient.getClient().sendRequest(request, callback);
        return new BigInteger(1, reverse(seqIdBytes));
    }

    public final byte[] reverse(byte[] bytes) {
        MapRouterLog.info("SelfNaviPresenter ", "reverse");
        // The loop swaps from both ends up to half the length. The middle byte of an odd-length
        // array stays in place, and an empty array comes back unchanged. The array itself is
        // modified and returned.
        final int size = bytes.length >> 1;
        for (int i = 0; i < size; i++) {
            byte temp = bytes[i];
            bytes[i] = bytes[bytes.length - i - 1];
            bytes[bytes.length - i - 1] = temp;
        }
        return bytes;
    }

    @Override
    public void setCallback(final MessageCallback callback) {
        if (callback != null) {
            this.callback = new SelfNaviPresenter$PushSender$RequestCallback(
                    this, callback);
        } else {
            this.callback = null;
        }
    }

    @Override
    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }
}
