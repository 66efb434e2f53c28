/*
 * Checks that a common push message with recommond_type 22 makes Apollo fetch its config again.
 * ApolloTestSetup serves the given config and exposes a changed latch that the test awaits. It is
 * closed when the try block ends.
 */
package com.didi.sdk.business.config.push;

import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.push.DmcPushTestSetup;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.foundation.apollo.ApolloTestSetup;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tools.utils.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BizServerConfigPushReceiverTest {

    @Test
    public void aPushedConfigChangeMakesApolloAskItsServerAgain() throws Exception {
        try (ApolloTestSetup apollo = new ApolloTestSetup("{\"data\":[{\"name\":\"hh_config\",\"allow\":1}]}")) {
            PushManager.getInstance().startPush();
            // The common message dispatcher loads its listeners (META-INF/services) on the background thread.
            Schedulers.submit(() -> { }).get();

            // The payload's recommond_type of 22 is what this test expects to start the refetch.
            DmcPushTestSetup.push(1, PushMessageType.kPushMessageTypeCommonMsgReq, "{\"recommond_type\":22}");
            PushManager.getInstance().stop();

            // The refetch is asynchronous, so the test waits up to ten seconds for the latch
            // instead of checking at once.
            assertTrue(apollo.changed.await(10, TimeUnit.SECONDS));
        }
    }
}
