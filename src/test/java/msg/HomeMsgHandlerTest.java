/*
 * Sends a JSON push through HhDmcDiPushListenerInner and checks that MsgManager's shared message
 * list gains the message at its head.
 */
package msg;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner;
import com.peltelin.driver.msg.MsgManager;
import com.peltelin.driver.msg.db.HomeMsg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMsgHandlerTest {
    /** A DMC push of type 90000 reaches the registered home message handler and lands first in the home's list. */
    @Test
    public void aHomeMessagePushLandsInTheHomesMessageList() throws Exception {
        HhDmcDiPushListenerInner dispatcher = new HhDmcDiPushListenerInner();
        // The data object's msg_id and title become the stored message's mMsgId and mTitle.
        JSONObject push = new JSONObject().put("id", 90000)
                .put("data", new JSONObject().put("msg_id", "m-90000").put("title", "Road closed"));
        int before = MsgManager.getMessages().size();
        // the dispatcher loads its registered handlers in the background
        long end = System.currentTimeMillis() + 5000;
        // Dispatches again every 20 ms for up to five seconds, because a push sent before the
        // handlers load may be missed; the loop stops as soon as the list grows.
        while (MsgManager.getMessages().size() == before && System.currentTimeMillis() < end) {
            dispatcher.dispatchMessage(push);
            Thread.sleep(20);
        }
        HomeMsg first = MsgManager.getMessages().get(0);
        assertEquals("m-90000", first.mMsgId);
        assertEquals("Road closed", first.mTitle);
    }
}
