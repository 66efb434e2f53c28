package com.didi.security.wireless.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class SecurityInitializerTest {

    @After
    public void tearDown() {
        PushClient.getClient().stopPush();
    }

    private static byte[] appPush(int payloadType, String text) {
        PushMsg inner = new PushMsg.Builder().type(payloadType).payload(ByteString.encodeUtf8(text)).build();
        return new PushMsg.Builder().type(MsgType.kMsgTypeAppPushMessageReq.getValue())
                .payload(ByteString.of(inner.toByteArray())).build().toByteArray();
    }

    @Test
    public void securityPushesBecomeReportCommands() {
        SecurityInitializer.init(RuntimeEnvironment.getApplication());
        PushClient.getClient().startPush();

        PushClient.getClient().mockPublishMessage(1, appPush(SecurityInitializer.APP_PUSH_MSG_TYPE, "scan"), null);
        PushClient.getClient().mockPublishMessage(2, appPush(SecurityInitializer.APP_PUSH_MSG_TYPE + 1, "other"), null);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> reports = ShadowLog.getLogsForTag("SecurityLib").stream().map(l -> l.msg).collect(Collectors.toList());
        // The push client is one per process, so a listener may be told more than once; each report
        // is the pushed command, and the other message type gives none.
        assertFalse(reports.isEmpty());
        for (String report : reports) {
            assertEquals("report 1 push cmd scan", report);
        }
    }
}
