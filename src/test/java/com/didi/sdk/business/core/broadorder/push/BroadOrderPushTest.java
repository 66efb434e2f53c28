/*
 * Drives broad-order pushes through the push pipeline and checks what the order cache and its
 * configuration make of them. A single listener on the cache records only the strive-won,
 * strive-lost and push-cancel results, tagged with their order id. An order push first makes o1
 * the current order. Results pushed for another order, or without an order id, must never reach
 * the listener. Push is started before the pushes and stopped before the cache is read, so nothing
 * arrives during the final checks.
 */
package com.didi.sdk.business.core.broadorder.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.business.api.push.DmcPushTestSetup;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.BroadOrderConfig;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.peltelin.driver.gsui.base.ActivityStack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs under Robolectric so the activity stack, push manager and singletons work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderPushTest {

    /** No screen is open (screens that earlier tests of this process left leave the app's stack): no order card shows. */
    @Before
    public void noScreen() {
        // The stack is a process-wide singleton, so screens pushed by earlier test classes in the
        // same process would otherwise still be on it.
        ActivityStack stack = ActivityStack.getInstance();
        // Re-reads the top after each removal and ends only once the stack reports no last
        // activity.
        for (Activity open = stack.getLastActivity(); open != null; open = stack.getLastActivity()) {
            stack.remove(open);
        }
    }

    @Test
    public void pushedResultsOfTheCurrentOrderReachItsListenersAndOthersAreDropped() {
        // Shared with the listener below; its order is the order in which results were delivered.
        List<String> heard = new ArrayList<>();
        // The listener is added before push starts, so no result of this test's pushes can be
        // missed.
        BroadOrderManager.getInstance().getCache().addOnBroadOrderResultListener(new IBroadOrderCache.IOnBroadOrderResultListener() {
            public void onStriveSucceed(BroadOrderStriveResult r) { heard.add("won " + r.getOrderID()); }
            public void onStriveFailed(BroadOrderStriveResult r) { heard.add("lost " + r.getOrderID()); }
            // Callbacks that record nothing keep the expected list down to the three results under
            // test.
            public void onOrderStrived(BroadOrderStriveResult r) { }
            public void onOrderCanceledFromApi(BroadOrderStriveResult r) { }
            public void onOrderCanceledFromPush(BroadOrderResultCancelled r) { heard.add("cancelled " + r.mOrderId); }
            public void onRefuseSucceed(BroadOrderRefuseResponse r) { }
            public void onRefuseFailed(BroadOrderRefuseResponse r) { }
            public void onOrderReady(String oid) { }
        });
        PushManager.getInstance().startPush();
        // The config outlives the pushes, so the times it records can be read after each push.
        BroadOrderConfig config = BroadOrderManager.getInstance().getBroadOrderConfig();
        // Taken before the first push, so a recorded time of at least this value must have been
        // set by this test.
        long start = System.currentTimeMillis();

        // The first argument is a sequence number that rises by one per push, 1 to 7.
        DmcPushTestSetup.push(1, PushMessageType.kPushMessageTypeBroadOrderReq, "{\"order_id\":\"o1\",\"token\":\"t1\"}");
        assertTrue(config.getLastBroadSuccessTime() >= start);
        // Order o2 is not the current order, so this failure must be dropped; the final list holds
        // no "lost o2".
        DmcPushTestSetup.push(2, PushMessageType.kPushMessageTypeOrderStriveFailReq, "{\"oid\":\"o2\",\"title\":\"other order\"}");
        // Same message type for o1, which does reach the listener as "lost o1".
        DmcPushTestSetup.push(3, PushMessageType.kPushMessageTypeOrderStriveFailReq, "{\"oid\":\"o1\",\"title\":\"lost\"}");
        DmcPushTestSetup.push(4, PushMessageType.kPushMessageTypeOrderCancelledReq, "{\"oid\":\"o1\",\"title\":\"cancelled\"}");
        // A cancel with no order id matches no order and adds nothing to the list.
        DmcPushTestSetup.push(5, PushMessageType.kPushMessageTypeOrderCancelledReq, "{\"title\":\"no order id\"}");
        // The win for o1 is the last result heard, after "lost" and "cancelled".
        DmcPushTestSetup.push(6, PushMessageType.kPushMessageTypeOrderStriveSucceedReq, "{\"oid\":\"o1\",\"title\":\"won\"}");
        // A won strive stamps its own time, separately from the broad-order time checked above.
        assertTrue(config.getLastStriveSuccessTime() >= start);
        // An order push without an order id forgets the last order's time.
        DmcPushTestSetup.push(7, PushMessageType.kPushMessageTypeBroadOrderReq, "{\"token\":\"t2\"}");
        // -1 is the value the config reports once the last order's time has been forgotten.
        assertEquals(-1L, config.getLastBroadSuccessTime());
        // Stopped before the asserts below, so no late push can change the cache or the list.
        PushManager.getInstance().stop();

        // the won order went on to serving, which takes it out of the cache
        assertNull(BroadOrderManager.getInstance().getCache().getOrder());
        // Exact list: three entries in push order, none for o2 or for the id-less cancel.
        assertEquals(List.of("lost o1", "cancelled o1", "won o1"), heard);
    }
}
