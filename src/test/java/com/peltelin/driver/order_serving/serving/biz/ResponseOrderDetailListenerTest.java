/*
 * Exercises ResponseOrderDetailListener against a local DriverBackendServer, started once per
 * class on port 0 so that any free port is used. The anonymous subclass writes into the shared
 * results list: a success is stored as its response, and a final failure as a string built from
 * errorCount. One test feeds a merged travel response and checks that each listed order lands in
 * OrderCache. The other checks retries: with 0 retries the first error is final, and with 1 the
 * request reaches the backend again and its answer goes to onSuccess.
 */
package com.peltelin.driver.order_serving.serving.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class ResponseOrderDetailListenerTest {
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
    }

    private final List<Object> results = new ArrayList<>();

    /**
     * maxRetryCount bounds how many times an error sends the request again before onFinalError is
     * called.
     */
    private ResponseOrderDetailListener<Object> listener(int maxRetryCount) {
        return new ResponseOrderDetailListener<Object>("t1", "tr1", maxRetryCount) {
            @Override
            public void onSuccess(OrderDetailResponse successResponse) {
                results.add(successResponse);
            }

            @Override
            public void onFinalError(BaseNetResponse body) {
                results.add("failed after " + errorCount);
            }
        };
    }

    @Test
    public void aMergedOrderIsCachedAsItsOrdersAndTheFirstStandsForIt() {
        OrderDetailResponse detail = new Gson().fromJson("{\"errno\":0,\"data\":{\"order_id\":\"t1\",\"order_status\":4,"
                + "\"travel_detail\":{\"travel_id\":\"tr1\",\"travel_type\":3},"
                + "\"order_list\":[{\"order_id\":\"a\",\"order_status\":4},{\"order_id\":\"b\",\"order_status\":4}]}}",
                OrderDetailResponse.class);

        // The response is handed in directly with a null first argument. results is read right
        // afterwards without idling the looper, so this success path runs synchronously.
        listener(-1).onReceiveResponse(null, detail);

        assertEquals("a", ((OrderDetailResponse) results.get(0)).mCurOrder.mOrderId);
        assertNotNull(OrderCache.getInstance().getOrder("a"));
        assertNotNull(OrderCache.getInstance().getOrder("b"));
        // Both a and b count under tr1 because they share the response's travel_detail.
        assertEquals(2, OrderCache.getInstance().getOrderCountByTravelId("tr1"));
    }

    @Test
    public void aFailedRequestIsSentAgainUntilItsRetriesAreUsedUp() throws Exception {
        // With no retries the first error is already final, and errorCount is 1 by the time
        // onFinalError runs.
        listener(0).onReceiveError(null, null);
        assertEquals("failed after 1", results.get(0));

        results.clear();
        // sent again: the backend's answer (it does not know the order) is handed on
        listener(1).onReceiveError(null, null);
        // The repeated request goes out over the network. The loop polls up to 50 times at 100 ms,
        // about five seconds in all, and idles the main looper each time so that a result posted
        // to it can be delivered.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The cast would fail on a string, so the backend's answer must arrive through onSuccess
        // even though its errno 1002 is not zero.
        assertEquals(1002, ((OrderDetailResponse) results.get(0)).errno);
    }
}
