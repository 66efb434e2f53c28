/*
 * Checks how the outcome of a destination change reaches the order being served. One path sends a
 * ModifyDestinationReplyResponse through ModifyDestinationHelper.dispatchModifyReply and listens
 * for the result broadcast, which is decoded with extractResultModel. The other path feeds JSON to
 * the parser that AbsModifyDestPushMsgParser.forMsgType(54) returns and reads the NOrderInfo
 * fields afterwards. Both paths need order o1 in OrderCache as the current order; tearDown removes
 * the receiver and clears the cache, which is shared across the process.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ModifyDestResultPushMsgParserTest {
    /**
     * Stays null until a result broadcast arrives, so null after a dispatch shows that nothing was
     * broadcast.
     */
    private ModifyDestinationResultModel received;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received = ModifyDestinationHelper.extractResultModel(intent);
        }
    };

    @After
    public void tearDown() {
        BroadcastUtil.unregisterReceiver(receiver);
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /** The server's reply that it did not take the change: announced, and the order keeps its destination. */
    @Test
    public void aRefusedReplyIsAnnouncedAndLeavesTheDestination() {
        BroadcastUtil.registerReceiver(receiver, ModifyDestinationHelper.ACTION_RECEIVE_MODIFY_DESTINATION_RESULT);
        // Status 4 makes o1 a served order; its old destination is set directly so the test can
        // see whether it changes.
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":4}", NOrderInfo.class);
        order.mToAddr = "Old Street 1";
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        // A reply for o2, which is not the current order, is dropped without a broadcast.
        ModifyDestinationReplyResponse other = new Gson().fromJson(
                "{\"errno\":0,\"data\":{\"oid\":\"o2\",\"update_status\":1,\"to_address\":\"New Road 9\"}}",
                ModifyDestinationReplyResponse.class);
        ModifyDestinationHelper.dispatchModifyReply(other);
        ShadowLooper.idleMainLooper();
        assertNull(received);

        // update_status 2 for o1 is broadcast with isAccept false, and the order keeps "Old Street
        // 1".
        ModifyDestinationReplyResponse refused = new Gson().fromJson(
                "{\"errno\":0,\"data\":{\"oid\":\"o1\",\"update_status\":2,\"to_address\":\"New Road 9\"}}",
                ModifyDestinationReplyResponse.class);
        ModifyDestinationHelper.dispatchModifyReply(refused);
        ShadowLooper.idleMainLooper();
        assertFalse(received.isAccept);
        assertEquals("Old Street 1", order.mToAddr);
    }

    /**
     * Push 54 for the served order is taken as accepted whatever its status: the new destination and the stopovers of
     * its stopover_points_str replace the order's; a push for another order changes nothing.
     */
    @Test
    public void anAcceptedPushMovesTheServedOrdersDestination() {
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":4}", NOrderInfo.class);
        order.mToAddr = "Old Street 1";
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        AbsModifyDestPushMsgParser parser = AbsModifyDestPushMsgParser.forMsgType(54);

        // A push for o2 leaves the current order o1 unchanged.
        parser.handleMessage("{\"oid\":\"o2\",\"to_address\":\"Elsewhere\"}");
        assertEquals("Old Street 1", order.mToAddr);

        // stopover_points_str holds a JSON array inside a string; the parser decodes it into
        // stopoverPoints, here one point named Mall with stop id 3. update_status 2 does not stop
        // the change.
        parser.handleMessage("{\"oid\":\"o1\",\"update_status\":2,\"to_address\":\"New Road 9\",\"to_poi_id\":\"p9\","
                + "\"to_lat\":31.5,\"to_lng\":121.25,\"stopover_points_str\":\"[{\\\"name\\\":\\\"Mall\\\",\\\"stop_id\\\":3}]\"}");
        assertEquals("New Road 9", order.mToAddr);
        assertEquals("p9", order.mToPoiId);
        // A delta of 0 works because 31.5 and 121.25 are exact in binary floating point.
        assertEquals(31.5, order.mToLat, 0);
        assertEquals(121.25, order.mToLng, 0);
        assertEquals(1, order.stopoverPoints.size());
        assertEquals("Mall", order.stopoverPoints.get(0).name);
        assertEquals(3, order.stopoverPoints.get(0).stopId);
    }
}
