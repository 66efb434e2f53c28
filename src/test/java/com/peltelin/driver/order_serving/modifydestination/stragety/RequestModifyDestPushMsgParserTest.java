/*
 * Checks when a request to change the destination is announced as an
 * ACTION_REQUEST_MODIFY_DESTINATION broadcast carrying a RequestModifyDestinationModel under
 * BUNDLE_DATA. The receiver is registered before each test; after each test it is removed and
 * OrderCache is cleared. serve() puts one order parsed from JSON into the cache as the current
 * order. One test sends type-111 messages through the whole push path after starting PushManager,
 * and the other calls the type-111 parser directly.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.push.DmcPushTestSetup;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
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

    /**
     * Adds the parsed order to the cache and makes it the current order, which the parser compares
     * each request's oid against.
     */
    private static void serve(String json) {
        NOrderInfo order = new Gson().fromJson(json, NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
    }

    /** Push 111 for the order being served, through the app's push start: its request to change the destination is announced. */
    @Test
    public void aRequestForTheServedOrderIsAnnounced() throws Exception {
        serve("{\"order_id\":\"o1\",\"order_status\":4}");
        PushManager.getInstance().startPush();
        // The common message dispatcher loads its listeners (META-INF/services) on the background thread.
        Schedulers.submit(() -> { }).get();

        // recommond_msg carries the request as JSON inside a string; oid o2 is not the served
        // order, so nothing is broadcast.
        DmcPushTestSetup.push(1, PushMessageType.kPushMessageTypeCommonMsgReq,
                "{\"recommond_type\":111,\"recommond_msg\":\"{\\\"oid\\\":\\\"o2\\\"}\"}");
        ShadowLooper.idleMainLooper();
        assertNull(received);

        DmcPushTestSetup.push(2, PushMessageType.kPushMessageTypeCommonMsgReq,
                "{\"recommond_type\":111,\"recommond_msg\":\"{\\\"oid\\\":\\\"o1\\\",\\\"update_id\\\":\\\"u9\\\"}\"}");
        // Push is stopped before the looper is drained, yet the broadcast for o1 is still
        // delivered, as the assertions show.
        PushManager.getInstance().stop();
        ShadowLooper.idleMainLooper();
        assertEquals("o1", received.oid);
        assertEquals("u9", received.updateId);
    }

    /** An order in a status that no serving state knows takes no request. */
    @Test
    public void anOrderOutOfServiceTakesNoRequest() {
        // Status 5 is not a serving state, so a request for this order is ignored even though its
        // oid matches.
        serve("{\"order_id\":\"o1\",\"order_status\":5}");
        // The parser for type 111 is called directly, without starting push.
        AbsModifyDestPushMsgParser.forMsgType(111).handleMessage("{\"oid\":\"o1\"}");
        ShadowLooper.idleMainLooper();
        assertNull(received);
    }
}
