package com.peltelin.driver.order_serving.modifydestination.stragety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RequestModifyDestPushMsgParserTest {
    private RequestModifyDestinationModel received;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received = (RequestModifyDestinationModel) intent.getSerializableExtra(ModifyDestinationHelper.BUNDLE_DATA);
        }
    };

    @Before
    public void setUp() {
        BroadcastUtil.registerReceiver(receiver, ModifyDestinationHelper.ACTION_REQUEST_MODIFY_DESTINATION);
    }

    @After
    public void tearDown() {
        BroadcastUtil.unregisterReceiver(receiver);
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static void serve(String json) {
        NOrderInfo order = new Gson().fromJson(json, NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
    }

    /** Push 111 for the order being served: its request to change the destination is announced. */
    @Test
    public void aRequestForTheServedOrderIsAnnounced() {
        serve("{\"order_id\":\"o1\",\"order_status\":4}");
        AbsModifyDestPushMsgParser parser = AbsModifyDestPushMsgParser.forMsgType(111);

        parser.handleMessage("{\"oid\":\"o2\",\"tts\":\"New destination\"}");
        ShadowLooper.idleMainLooper();
        assertNull(received);

        parser.handleMessage("{\"oid\":\"o1\",\"tts\":\"New destination\",\"update_id\":\"u9\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("o1", received.oid);
        assertEquals("u9", received.updateId);
    }

    /** An order in a status that no serving state knows takes no request. */
    @Test
    public void anOrderOutOfServiceTakesNoRequest() {
        serve("{\"order_id\":\"o1\",\"order_status\":5}");
        AbsModifyDestPushMsgParser.forMsgType(111).handleMessage("{\"oid\":\"o1\"}");
        ShadowLooper.idleMainLooper();
        assertNull(received);
    }
}
