/*
 * Tests NormalServingController in two ways. isLegalResponse is called directly on built
 * order-state answers. The receiver registered by registerReceiver is driven with
 * action_order_status_error broadcasts. The second test seeds OrderCache with o1 and puts a
 * collecting callback on the shared controller of ServingDelegate. tearDown clears the cache and
 * that callback so neither leaks into other tests.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.serving.ServingController;
import app.serving.ServingDelegate;

/** The rules of the normal serving controller: which order-state answers end the serving, and the status error. */
@RunWith(RobolectricTestRunner.class)
public class NormalServingControllerTest {

    @After
    public void tearDown() {
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        ServingDelegate.getInstance().getController().setCallback(null);
    }

    /**
     * errno is always present and data is omitted when null. For example, state(1002,
     * "{\"is_legal\":0}") gives {"errno":1002,"data":{"is_legal":0}}.
     */
    private static NOrderStateResponse state(int errno, String data) {
        return new Gson().fromJson("{\"errno\":" + errno + (data == null ? "" : ",\"data\":" + data) + "}", NOrderStateResponse.class);
    }

    /** The serving ends when the order is no longer the driver's (is_legal 0) or is past its trip (status above 4). */
    @Test
    public void theOrderStateEndsTheServingOnlyWhenTheOrderIsGoneOrPastItsTrip() {
        NormalServingController controller = new NormalServingController(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // A true result here means the answer ends the serving.
        assertTrue(controller.isLegalResponse(state(0, "{\"is_legal\":0,\"order_status\":1}")));
        assertTrue(controller.isLegalResponse(state(0, "{\"is_legal\":1,\"order_status\":5}")));
        assertFalse(controller.isLegalResponse(state(0, "{\"is_legal\":1,\"order_status\":4}")));
        // A non-zero errno gives false even with is_legal 0, and so does an answer without data.
        assertFalse(controller.isLegalResponse(state(1002, "{\"is_legal\":0}")));
        assertFalse(controller.isLegalResponse(state(0, null)));
    }

    /** A status error of the served order closes the screen and tells the serving component's callback; another order's does not. */
    @Test
    public void aStatusErrorOfTheServedOrderEndsItsScreenAndReportsTheError() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":1}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        List<String> errors = new ArrayList<>();
        ServingDelegate.getInstance().getController().setCallback(new ServingController.ServingCallback() {
            public void onStart() { }
            public void onDone() { }
            public void onError(@NonNull String error) { errors.add(error); }
            public void onPendingOrder(@NonNull String orderId) { }
        });
        NormalServingController controller = new NormalServingController(activity);
        controller.registerReceiver();

        // o9 is not the served order, so the activity stays open.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_order_status_error").putExtra("params_oid", "o9"));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // "O1" in upper case still matches the served o1, so the order-id comparison ignores case.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_order_status_error").putExtra("params_oid", "O1"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(List.of("order status error", "order status error"), errors);
        controller.unregisterReceiver();
    }
}
