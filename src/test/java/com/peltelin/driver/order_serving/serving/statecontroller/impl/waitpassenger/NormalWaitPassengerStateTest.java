/*
 * Tests how NormalWaitPassengerState, status 2, handles begin-charge answers. The first test feeds
 * parsed answers straight into handleChargeResponse, so no server is needed. An intercept_url
 * opens a page carrying the order id. The page's result broadcast triggers the follow-up
 * broadcasts. Errno 13059 broadcasts a query for the order's state. A plain success starts serving
 * and moves the flow on. The second test goes through onBottomClick to the backend server and
 * polls for the result. OrderCache, ServingUtil and the server are shared across tests, so they
 * are started or reset around them.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.hybrid.module.BusinessModule;
import com.google.gson.Gson;
import com.peltelin.driver.BackendAnswer;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.receiver.ServingAssistantReceiver;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.orderflow.common.net.model.NOrderBeginChargeResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class NormalWaitPassengerStateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        DriverBackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        // The first test leaves ServingUtil serving, so it is stopped here to keep isServing false
        // for the next test.
        ServingUtil.stopServing();
    }

    /**
     * Filled by every receiver that listen registers during one test; each test gets a fresh
     * instance of the class and so a fresh list.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Each call adds a receiver that records only the action name, so the asserts check which
     * broadcasts were sent, not their extras.
     */
    private void listen(Context context, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                seen.add(intent.getAction());
            }
        }, new IntentFilter(action));
    }

    /**
     * Parses JSON into the response type the way a network answer is parsed, so
     * handleChargeResponse can be driven without a server.
     */
    private static NOrderBeginChargeResponse answer(String json) {
        return new Gson().fromJson(json, NOrderBeginChargeResponse.class);
    }

    /**
     * The passenger is on board: the begin-charge answer first sends the driver to the intercept
     * page with the order's id; the page's result starts charging again; a plain answer starts
     * serving the order and moves the flow on; a status conflict asks for the order's state.
     */
    @Test
    public void beginChargeGoesThroughTheInterceptPageAndThenServesTheOrder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> steps = new ArrayList<>();
        NormalWaitPassengerState state = new NormalWaitPassengerState();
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
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":2}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        listen(activity, BusinessModule.ACTION_RUN_SUCCESS);
        listen(activity, "action_order_status_pre_changed");
        listen(activity, ServingAssistantReceiver.ACTION_QUERY_ORDER_STATE);
        // Entered before any answer arrives, and exited at the end of the test.
        state.enter(null);
        assertEquals(2, state.getStatus());

        // "o1" is the order the answer belongs to; the expected page address is the intercept_url
        // with "?oid=o1" appended, and the flow must not move on yet.
        state.handleChargeResponse(answer("{\"errno\":0,\"data\":{\"intercept_url\":\"http://example.invalid/check\"}}"), "o1");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals("http://example.invalid/check?oid=o1", page.getDataString());
        assertTrue(steps.isEmpty());

        // The page's result for scene 1 and order o1. Local broadcasts are delivered on the main
        // looper, so the idle below is needed before seen is checked.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_common_interrupt_result_callback1")
                .putExtra("params_scene", 1).putExtra("params_oid", "o1").putExtra("params_msg", "ok"));
        ShadowLooper.idleMainLooper();
        assertTrue(seen.toString(), seen.contains(BusinessModule.ACTION_RUN_SUCCESS));
        assertTrue(seen.toString(), seen.contains("action_order_status_pre_changed"));

        // errno 13059: the order's state is queried and steps stays empty.
        state.handleChargeResponse(answer("{\"errno\":13059,\"errmsg\":\"status changed\"}"), "o1");
        ShadowLooper.idleMainLooper();
        assertTrue(seen.toString(), seen.contains(ServingAssistantReceiver.ACTION_QUERY_ORDER_STATE));
        assertTrue(steps.isEmpty());

        // errno 0 with an empty record_info is enough to start serving and call goNextState once.
        state.handleChargeResponse(answer("{\"errno\":0,\"data\":{\"record_info\":{}}}"), "o1");
        assertTrue(ServingUtil.isServing());
        assertEquals(1, steps.size());
        state.exit();
    }

    /**
     * The bottom button's begin-charge that the server takes: the answer is applied to the order it was sent for
     * (status 4, charging, and its recording rule), and the flow moves on.
     */
    @Test
    public void anAcceptedBeginChargeIsAppliedToTheOrderItWasSentFor() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> steps = new ArrayList<>();
        NormalWaitPassengerState state = new NormalWaitPassengerState();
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
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":2}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        // record_flag 1 in the answer is what makes isNeedRecord true on the order afterwards.
        try (BackendAnswer backend = new BackendAnswer("{\"errno\":0,\"data\":{\"record_info\":{\"record_flag\":1}}}")) {
            state.onBottomClick(null);
            // Polls every 100 ms for about five seconds, idling the main looper, until goNextState
            // has been called.
            for (int i = 0; i < 50 && steps.isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // The request text serves as the failure message if dBeginCharge is missing.
            assertTrue(backend.requests.get(0), backend.requests.get(0).contains("dBeginCharge"));
        }
        assertEquals(1, steps.size());
        // The order moves from status 2 to 4.
        assertEquals(4, order.mStatus);
        assertTrue(order.isNeedRecord());
    }
}
