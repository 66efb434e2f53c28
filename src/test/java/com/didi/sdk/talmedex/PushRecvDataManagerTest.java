/*
 * Tests how PushRecvDataManager routes app push messages. appPush wraps a text in an inner PushMsg
 * of a payload type and puts it inside an outer PushMsg of the app-push type.
 * TPushManager.mockPublishMessage injects those bytes under a message id. Listeners register for
 * an (outer, inner) type pair and receive only matching messages; the seq-id listener also
 * receives the message id. The second test follows PushManager's start and stop through a
 * connection listener's codes.
 */
package com.didi.sdk.talmedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.talmedex.thread.ThreadMode;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class PushRecvDataManagerTest {

    /**
     * Outer type used by every message here. ORDER_PAYLOAD is the inner type the listeners
     * subscribe to, and ORDER_PAYLOAD + 1 serves as a type that does not match.
     */
    private static final int APP_PUSH = MsgType.kMsgTypeAppPushMessageReq.getValue();
    private static final int ORDER_PAYLOAD = 42;

    /** What the push server sends for an app message of that payload type. */
    private static byte[] appPush(int payloadType, String text) {
        // The inner message carries the payload type and the UTF-8 text. Its serialized bytes
        // become the outer payload, so getting back to the text takes two decodes.
        PushMsg inner = new PushMsg.Builder().type(payloadType).payload(ByteString.encodeUtf8(text)).build();
        return new PushMsg.Builder().type(APP_PUSH).payload(ByteString.of(inner.toByteArray())).build().toByteArray();
    }

    @Test
    public void pushedMessagesReachTheListenersOfTheirPayloadTypeUntilUnregistered() throws Exception {
        final List<byte[]> received = new ArrayList<>();
        AbsPushRcvDataListener listener = new AbsPushRcvDataListener(APP_PUSH, ORDER_PAYLOAD) {
            @Override
            public void onReceiveData(byte[] data) {
                received.add(data);
            }
        };
        final List<byte[]> seqIds = new ArrayList<>();
        final List<com.didi.sdk.tpush.protobuf.PushMsg> seqMessages = new ArrayList<>();
        // Registered with ThreadMode.MAIN; the test idles the main looper before reading what this
        // listener received.
        PushReceiverDataWithSeqIdListener seqListener = new PushReceiverDataWithSeqIdListener(APP_PUSH, ORDER_PAYLOAD, ThreadMode.MAIN) {
            @Override
            public void onReceiveSeqMessage(byte[] seqId, com.didi.sdk.tpush.protobuf.PushMsg msg) {
                seqIds.add(seqId);
                seqMessages.add(msg);
            }
        };
        PushRecvDataManager.getInstance().registerListener(listener);
        PushRecvDataManager.getInstance().registerSeqIdListener(seqListener);
        PushManager.getInstance().startPush();

        // Message 7 matches the subscribed inner type and message 8 does not, so exactly one
        // delivery is expected.
        TPushManager.getInstance().mockPublishMessage(7, appPush(ORDER_PAYLOAD, "order-1"), null);
        TPushManager.getInstance().mockPublishMessage(8, appPush(ORDER_PAYLOAD + 1, "other"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // The plain listener gets the inner message's bytes, which parse as a BinaryMsg with the
        // same type and payload.
        BinaryMsg binary = new Wire().parseFrom(received.get(0), BinaryMsg.class);
        assertEquals(ORDER_PAYLOAD, (int) binary.type);
        assertEquals("order-1", binary.payload.utf8());
        // The seq id is the message id as four big-endian bytes, so 7 becomes {0, 0, 0, 7}.
        assertArrayEquals(new byte[]{0, 0, 0, 7}, seqIds.get(0));
        assertEquals("order-1", seqMessages.get(0).payload.utf8());

        PushRecvDataManager.getInstance().unregisterListener(listener);
        PushRecvDataManager.getInstance().unregisterSeqIdListener(seqListener);
        // After unregistering, a matching message reaches neither listener, and both counts stay
        // at one.
        TPushManager.getInstance().mockPublishMessage(9, appPush(ORDER_PAYLOAD, "order-2"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(1, seqMessages.size());
        PushManager.getInstance().stop();
    }

    @Test
    public void theAppsPushStartConnectsThePushClientAndAfterItsStopNoMessageArrives() {
        final List<Integer> codes = new ArrayList<>();
        IConnectionRspListener listener = codes::add;
        TPushManager.getInstance().registerConnListener(listener);
        final List<byte[]> received = new ArrayList<>();
        AbsPushRcvDataListener orders = new AbsPushRcvDataListener(APP_PUSH, ORDER_PAYLOAD) {
            @Override
            public void onReceiveData(byte[] data) {
                received.add(data);
            }
        };
        PushRecvDataManager.getInstance().registerListener(orders);
        // startPush is called twice, but only one connect code is expected before the stop.
        PushManager.getInstance().startPush();
        PushManager.getInstance().startPush();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TPushManager.getInstance().isConnected());
        PushManager.getInstance().stop();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two codes are expected: 0 for the connection and a non-zero code for the
        // disconnect caused by stop.
        assertEquals(2, codes.size());
        assertEquals(0, (int) codes.get(0));
        assertTrue(codes.get(1) != 0);
        // After stop, a matching message is not delivered, even though the listener is still
        // registered.
        TPushManager.getInstance().mockPublishMessage(10, appPush(ORDER_PAYLOAD, "order-3"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
        PushRecvDataManager.getInstance().unregisterListener(orders);
        TPushManager.getInstance().unregisterConnListener(listener);
    }
}
