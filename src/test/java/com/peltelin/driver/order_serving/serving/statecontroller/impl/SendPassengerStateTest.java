/*
 * Checks SendPassengerState, whose status is 4. processNext moves the flow on only once, however
 * often it is called. The stale-request checks still write an answer's new status into the cached
 * order. The controller only records goNextState data, and it returns no context, so none of these
 * calls need an activity.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendPassengerStateTest {
    private final List<Object> steps = new ArrayList<>();
    /**
     * getContext returns null, so any code path that needs a context would fail here; the calls
     * tested below avoid one.
     */
    private final IStateController controller = new IStateController() {
        @Override
        public void goNextState(Object data) {
            steps.add(data);
        }

        @Override
        public FragmentActivity getContext() {
            return null;
        }
    };

    @After
    public void tearDown() {
        // OrderCache is a singleton, so o1 added below would otherwise leak into later tests.
        OrderCache.getInstance().clearOrders();
    }

    @Test
    public void aStateMovesTheFlowOnOnceAndRaisesTheCachedStatusOfAStaleRequest() {
        SendPassengerState state = new SendPassengerState();
        state.setController(controller);
        assertEquals(4, state.getStatus());

        state.processNext(null, "test");
        // A second identical call must not add a second step: steps stays at 1.
        state.processNext(null, "test");
        assertEquals(1, steps.size());

        // o1 is cached at status 2 before the check.
        OrderCache.getInstance().addOrder(new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":2}", NOrderInfo.class));
        // the answer is for o1 while o2 is served: the cache still takes o1's new status
        assertTrue(state.isInvalidRequest("o1", "o2", 4));
        // Even though the answer was for o1 while o2 is served, o1's cached status goes from 2 to
        // 4.
        assertEquals(4, OrderCache.getInstance().getOrder("o1").mStatus);
        // a status that the order already has is no longer a valid change
        assertTrue(state.isStatusReached("o1", 4));
        assertFalse(state.isStatusReached("o1", 5));
    }
}
