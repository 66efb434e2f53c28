/*
 * Checks that startPush registers the security module's push listener. publishAppPush wraps a
 * payload in an inner PushMsg of the given type and nests its bytes as the payload of an outer
 * app-push request message. It feeds the result through TPushManager's mock publish and idles the
 * main looper so main-thread delivery runs. The outcome is read from SecurityLib log lines.
 */
package com.didi.security.wireless.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tpush.contrl.TPushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class SecurityPushCommandTest {
    @After
    public void tearDown() {
        // Stopping push after each test lets the next startPush begin from a stopped state.
        PushManager.getInstance().stop();
    }

    private static void publishAppPush(int type, String payload) {
        // The payload text is encoded as UTF-8 bytes, which the report log line below shows
        // unchanged.
        PushMsg inner = new PushMsg.Builder().type(type).payload(ByteString.encodeUtf8(payload)).build();
        byte[] data = new PushMsg.Builder().type(MsgType.kMsgTypeAppPushMessageReq.getValue())
                .payload(ByteString.of(inner.toByteArray())).build().toByteArray();
        TPushManager.getInstance().mockPublishMessage(1, data, null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The app's start registers the security module's push listener: an app push of type 274 is its report
     * command, an app push of another type is not.
     */
    @Test
    public void aSecurityPushIsHandedOnAsTheReportCommand() throws Exception {
        PushManager.getInstance().startPush();
        // Submits an empty task and blocks on its future, giving work queued earlier on Schedulers
        // its turn before any push is published.
        Schedulers.submit(() -> { }).get();

        publishAppPush(SecurityInitializer.APP_PUSH_MSG_TYPE + 1, "{\"cmd\":\"other\"}");
        publishAppPush(SecurityInitializer.APP_PUSH_MSG_TYPE, "{\"cmd\":\"collect\"}");

        assertTrue(ShadowLog.getLogsForTag("SecurityLib").stream()
                .anyMatch(log -> log.msg.equals("report 1 push cmd {\"cmd\":\"collect\"}")));
        // The push of type APP_PUSH_MSG_TYPE + 1 must leave no SecurityLib log containing its
        // "other" payload.
        assertFalse(ShadowLog.getLogsForTag("SecurityLib").stream().anyMatch(log -> log.msg.contains("other")));
    }
}
