/*
 * Checks that the push handler for type 991005 records exactly one tracking event carrying the
 * message's order id and status, and records nothing when the message body is null. Tracker.drain
 * works as a queue here. Draining with Integer.MAX_VALUE first throws away events left by earlier
 * work, so the later drains of at most ten events see only this handler's output.
 */
package com.peltelin.driver.order_serving.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.omega.sdk.analysis.Tracker;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import message.DmcMessage;
import push.MessageHandler;
import serviceloader.ComponentFactory;

@RunWith(RobolectricTestRunner.class)
public class ServingNoLocationDmcMsgReceiverTest {
    /** Push 991005 (the server lost the served order's location) is tracked with its order; no body, nothing. */
    @Test
    @SuppressWarnings("unchecked")
    public void aPushWithoutLocationIsTrackedWithItsOrder() {
        MessageHandler<ServingNoLocationMsg> receiver = null;
        for (MessageHandler<?> handler : ComponentFactory.load(MessageHandler.class)) {
            for (int type : handler.getTargetMsgTypes()) {
                if (type == 991005) receiver = (MessageHandler<ServingNoLocationMsg>) handler;
            }
        }
        Tracker.drain(Integer.MAX_VALUE);
        // A message with a null body must not throw, and must leave the event queue empty.
        receiver.onReceived(new DmcMessage<>(991005, null));
        assertTrue(Tracker.drain(10).isEmpty());

        ServingNoLocationMsg msg = new ServingNoLocationMsg();
        msg.setOid("o1");
        msg.setOrderStatus(4);
        receiver.onReceived(new DmcMessage<>(991005, msg));
        List<Event> events = Tracker.drain(10);
        assertEquals(1, events.size());
        assertEquals("hh_tech_serving_no_location_push_resp_ck", events.get(0).getEventId());
        assertEquals("o1", events.get(0).getAllAttrs().get("oid"));
        // The expected value is the boxed Integer 4, so the attribute must be stored as an
        // Integer, not as a String or a Long, for the equality to hold.
        assertEquals(4, events.get(0).getAllAttrs().get("order_status"));
    }
}
