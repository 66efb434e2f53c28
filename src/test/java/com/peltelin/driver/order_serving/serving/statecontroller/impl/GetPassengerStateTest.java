/*
 * Runs GetPassengerState's bottom-button arrival against a backend server that is started once for
 * the class, and checks its three outcomes. A refusal shows the server's message as a toast and
 * does not move on. An accepted answer updates the cached order and calls goNextState once. An
 * errno 13059 answer turns the loading off and broadcasts a query for the order's state. The
 * answer arrives off the main thread, so each test polls: it sleeps 100 ms and idles the main
 * looper, at most 50 times (about five seconds), until the expected effect shows. OrderCache is a
 * singleton shared by all tests, so tearDown resets it.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.peltelin.driver.BackendAnswer;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class GetPassengerStateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once before the first test and stopped after the last, so every test in the
        // class talks to the same server.
        DriverBackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    @After
    public void tearDown() {
        // stateOnCurrentOrder both adds o1 and makes it current, so both are undone here;
        // otherwise the next test would start with the previous test's order.
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /** The bottom button sends the arrival; a refusal without an interception shows the server's message and stays. */
    @Test
    public void aRefusedArrivalShowsTheServersMessage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> steps = new ArrayList<>();
        // The controller records each goNextState argument in steps, so an empty list means the
        // flow did not move on.
        GetPassengerState state = stateOnCurrentOrder(activity, steps);

        // The null bundle is enough: the request is built from the current order in the cache.
        state.onBottomClick(null);
        // the backend stand-in has no order o1 of this driver: it refuses with its message
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            // Sleeping gives the request time to finish, and idling runs whatever the answer
            // posted to the main looper, such as the toast.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("order is gone", ShadowToast.getTextOfLatestToast());
        // A refusal must leave the flow where it is.
        assertTrue(steps.isEmpty());
    }

    /**
     * The bottom button's arrival that the server takes: the answer is applied to the order it was sent for (status 2,
     * arrived, and its lateness rules), and the flow moves on.
     */
    @Test
    public void anAcceptedArrivalIsAppliedToTheOrderItWasSentFor() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> steps = new ArrayList<>();
        GetPassengerState state = stateOnCurrentOrder(activity, steps);
        // This is the cached instance the request is sent for; the asserts after the try block
        // read the same object.
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();

        // errno 0 with a late_control block, so the test can see both the status change and the
        // lateness rule land on the order.
        try (BackendAnswer backend = new BackendAnswer("{\"errno\":0,\"data\":{\"late_control\":{\"p_late_time\":300}}}")) {
            state.onBottomClick(null);
            for (int i = 0; i < 50 && steps.isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // The first recorded request must name dArrived; the request text doubles as the
            // failure message.
            assertTrue(backend.requests.get(0), backend.requests.get(0).contains("dArrived"));
        }
        assertEquals(1, steps.size());
        // The order moves from status 1, set by the helper, to 2.
        assertEquals(2, order.mStatus);
        assertNotNull(order.lateControl);
    }

    /** An arrival that the server refuses as the order's status changed: the loading goes and the order's state is asked for. */
    @Test
    public void anArrivalRefusedAsChangedHidesTheLoadingAndAsksForTheOrdersState() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This test does not check steps, so it passes a throwaway list.
        GetPassengerState state = stateOnCurrentOrder(activity, new ArrayList<>());
        List<String> heard = new ArrayList<>();
        android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                // Records each intent as "action:flag". The default of true means an intent that
                // lacks the loading extra also reads as true.
                heard.add(intent.getAction() + ":" + intent.getBooleanExtra("parameter_order_state_loading_bundle", true));
            }
        };
        android.content.IntentFilter filter = new android.content.IntentFilter("action_order_state_loading");
        // One receiver hears both the loading broadcasts and the order-state query.
        filter.addAction("action.query.orderstate");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);

        try (BackendAnswer backend = new BackendAnswer("{\"errno\":13059,\"errmsg\":\"order status changed\"}")) {
            state.onBottomClick(null);
            // Stops once three intents are heard or after about five seconds.
            for (int i = 0; i < 50 && heard.size() < 3; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // Unregistered in finally, so the receiver does not outlive the test even if the wait
            // throws.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
        assertTrue(heard.toString(), heard.contains("action.query.orderstate:true"));
        assertTrue(heard.toString(), heard.contains("action_order_state_loading:false"));
    }

    /** The state on {@code activity}, its next steps written to {@code steps}, with order o1 (status 1) as the current order. */
    private static GetPassengerState stateOnCurrentOrder(FragmentActivity activity, List<Object> steps) {
        GetPassengerState state = new GetPassengerState();
        state.setController(new IStateController() {
            @Override
            public void goNextState(Object data) {
                steps.add(data);
            }

            @Override
            public FragmentActivity getContext() {
                return activity;
            }
        });
        // Built with Gson from JSON, just as a server answer is parsed, so the fields map through
        // the model's own names.
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":1}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        return state;
    }
}
