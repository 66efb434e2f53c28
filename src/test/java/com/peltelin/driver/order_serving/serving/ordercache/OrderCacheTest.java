/*
 * Tests the bookkeeping of the OrderCache singleton. initOrders and updateOrder keep the server's
 * orders, and locally set plus data survives a newer copy of the same order. A travel order with
 * an order_list splits into orders that share its travel id. setRecordInfo passes the orders that
 * need recording on to AudioRecordServingCacheManager, which broadcasts a restart only when that
 * set changes. tearDown clears the singleton's orders and current order between tests.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.google.gson.Gson;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderCacheTest {
    private final OrderCache cache = OrderCache.getInstance();

    @After
    public void tearDown() {
        cache.clearOrders();
        cache.setCurrentOrder(null);
    }

    private static NOrderInfo order(String json) {
        return new Gson().fromJson(json, NOrderInfo.class);
    }

    @Test
    public void theServersOrdersAreKeptAndTheirLocalDataOutlivesANewCopy() {
        NOrderInfo first = order("{\"order_id\":\"o1\",\"order_status\":4,\"to_addr\":\"Station\"}");
        // The second order has no order_id, and only one order is counted as in progress below.
        cache.initOrders(new ArrayList<>(Arrays.asList(first, order("{\"order_status\":4}"))));
        cache.setCurrentOrder(first);
        cache.setPlusData("o1", "plus");

        NOrderInfo newer = order("{\"order_id\":\"o1\",\"order_status\":4,\"to_addr\":\"Airport\"}");
        // The newer copy replaces the held object, including the current order (see assertSame),
        // while o1's plus data stays.
        cache.updateOrder(newer);

        assertEquals(1, cache.getInProgressOrders().size());
        assertSame(newer, cache.getCurrentOrder());
        assertEquals("plus", cache.getPlusData("o1"));
        assertEquals("Airport", cache.getActiveCurrentOrder().getToPoi().address);
        assertEquals("o1", cache.getFirstValidOrderId());

        // Removing o1 also drops its plus data, so that data does not outlive the order.
        cache.removeOrder("o1", true);
        assertFalse(cache.hasOrders());
        assertNull(cache.getPlusData("o1"));
    }

    @Test
    public void aTravelOrderSplitsIntoItsOrdersWhichShareTheTravel() {
        NOrderInfo travel = order("{\"order_id\":\"t\",\"order_status\":4,"
                + "\"travel_detail\":{\"travel_id\":\"tr1\",\"travel_type\":3},"
                + "\"order_list\":[{\"order_id\":\"a\",\"order_status\":4},{\"order_id\":\"b\",\"order_status\":8}]}");
        assertTrue(travel.needsSplitDisplay());

        // The split yields a at status 4 and b at status 8.
        ArrayList<NOrderInfo> orders = travel.splitOrders();
        assertEquals(2, orders.size());
        for (NOrderInfo o : orders) {
            cache.addOrder(o);
        }

        assertEquals("tr1", orders.get(0).getTravelId());
        // Both split orders carry tr1. Yet the count is 1 while the id list below has two entries,
        // so the count and the id list do not cover the same set of orders.
        assertEquals(1, cache.getOrderCountByTravelId("tr1"));
        assertTrue(cache.hasInProgressOrder("tr1"));
        assertEquals(2, cache.getOrderIdsByTravelId("tr1").split(",").length);
        // An empty travel id gives an empty string, not null.
        assertEquals("", cache.getOrderIdsByTravelId(""));
    }

    /**
     * The served orders go to the trip recording's cache too: the recording starts again only when an order's need for
     * it changes, and the orders that need it are listed.
     */
    @Test
    public void theRecordingStartsAgainOnlyWhenAnOrdersNeedForItChanges() {
        java.util.List<String> starts = new ArrayList<>();
        android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                starts.add(intent.getAction());
            }
        };
        AudioRecordServingCacheManager recording = AudioRecordServingCacheManager.INSTANCE;
        // INSTANCE is shared, so its cache is cleared both before the test and in the finally
        // block.
        recording.clearTotalRecordCache();
        cache.initOrders(new ArrayList<>(Arrays.asList(order("{\"order_id\":\"o1\",\"order_status\":4}"),
                order("{\"order_id\":\"o2\",\"order_status\":4}"))));
        BroadcastUtil.registerReceiver(receiver, AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE);
        try {
            // Before any record info has been set, the list is null rather than empty.
            assertNull(recording.getRecordOrderIds());
            // Setting o1 changes its need, which gives one start. Repeating the same RecordInfo
            // changes nothing. o3 is not in the cache. Together they give one start and the list
            // [o1].
            cache.setRecordInfo("o1", new RecordInfo(1));
            cache.setRecordInfo("o1", new RecordInfo(1));
            cache.setRecordInfo("o3", new RecordInfo(1));
            // Idling delivers the queued broadcasts before starts is counted.
            ShadowLooper.idleMainLooper();
            assertEquals(1, starts.size());
            assertEquals(Arrays.asList("o1"), recording.getRecordOrderIds());
        } finally {
            BroadcastUtil.unregisterReceiver(receiver);
            recording.clearTotalRecordCache();
        }
    }
}
