/*
 * Checks that the push handler registered for message type 991008 opens the pick-up check's
 * progress dialog only when three things hold: the push names the served order, that order has
 * arrivedIntercept set, and the message type is 1. The test finds the handler by its target types
 * among those that ComponentFactory loads. It puts a Robolectric activity on ActivityStack and
 * seeds OrderCache with the served order. After the pushes it idles the main looper before reading
 * ShadowDialog, so that any work posted there has run first.
 */
package com.peltelin.driver.order_serving.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.peltelin.driver.gsui.base.ActivityStack;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import message.DmcMessage;
import push.MessageHandler;
import serviceloader.ComponentFactory;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogDmcMsgReceiverTest {
    @After
    public void tearDown() {
        // OrderCache is a process-wide singleton. Clearing both its orders and its current order
        // keeps this test's o1 out of other tests in the same run.
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /**
     * Every push gets the same JSON payload, so the cases differ only in orderId (which may be a
     * comma-joined list) and in type.
     */
    private static CommonDialogDmcResultMsg msg(String orderId, int type) {
        CommonDialogDmcResultMsg msg = new CommonDialogDmcResultMsg();
        msg.setOrderId(orderId);
        msg.setType(type);
        msg.setJson("{\"type\":2,\"title\":\"Arrival\",\"message\":\"Not at the pick-up place yet\"}");
        return msg;
    }

    /** Push 991008 (type 1) for the served order, only one that the server checks: the pick-up check's dialog shows. */
    @Test
    @SuppressWarnings("unchecked")
    public void anArrivalInterceptionForTheServedOrderShowsThePickupCheck() {
        MessageHandler<CommonDialogDmcResultMsg> receiver = null;
        // If several handlers list 991008, the last one found wins. If none lists it, receiver
        // stays null and the first onReceived throws NullPointerException.
        for (MessageHandler<?> handler : ComponentFactory.load(MessageHandler.class)) {
            for (int type : handler.getTargetMsgTypes()) {
                if (type == 991008) receiver = (MessageHandler<CommonDialogDmcResultMsg>) handler;
            }
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Gives the receiver a current activity for its dialog. The activity is removed again at
        // the end of the test.
        ActivityStack.getInstance().push(activity);
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":1}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        // an order that the server does not check, another order's push, another type of dialog: nothing
        receiver.onReceived(new DmcMessage<>(991008, msg("o1", 1)));
        order.arrivedIntercept = 1;
        receiver.onReceived(new DmcMessage<>(991008, msg("o2", 1)));
        receiver.onReceived(new DmcMessage<>(991008, msg("o1", 2)));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        // the push may name several orders: one of them is the served one
        receiver.onReceived(new DmcMessage<>(991008, msg("o0,o1", 1)));
        ShadowLooper.idleMainLooper();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Checking your arrival…", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        ActivityStack.getInstance().remove(activity);
    }
}
