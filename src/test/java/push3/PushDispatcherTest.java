/*
 * Checks how PushDispatcher routes raw push bodies. Each body is a serialized NotifyMsg, and its
 * type picks the target. For PullNavi, the inner bytes are parsed and the route trace id goes to
 * the single nav listener. For PushTraffic, the inner bytes go unchanged to every added traffic
 * listener. The test also covers removing a listener, a null body, and clearing, which leaves the
 * listeners field null.
 */
package push3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.nav.sdk.driver.push.NotifyDriverMsgPullNavi;
import com.didi.nav.sdk.driver.push.NotifyMsg;
import com.didi.nav.sdk.driver.push.NotifyMsgType;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushDispatcherTest {

    /**
     * Wraps the inner bytes in a NotifyMsg of the given type and serializes it, which is the form
     * onMessage takes.
     */
    private static byte[] notify(NotifyMsgType type, byte[] inner) {
        return new NotifyMsg.Builder().type(type).msg(ByteString.of(inner)).build().toByteArray();
    }

    @Test
    public void pullNaviGoesToTheNavListenerAndTrafficToEachListener() {
        PushDispatcher dispatcher = new PushDispatcher();
        final List<String> routes = new ArrayList<>();
        final List<byte[]> traffic = new ArrayList<>();
        dispatcher.setNavListener(routes::add);
        PushDispatcher.TrafficListener listener = traffic::add;
        dispatcher.addListener(listener);

        // This body is itself a serialized NotifyDriverMsgPullNavi, and only its trace id is
        // expected to reach the nav listener.
        byte[] pull = new NotifyDriverMsgPullNavi.Builder().psgMultiRouteTraceId("trace-7").build().toByteArray();
        dispatcher.onMessage(notify(NotifyMsgType.PullNavi, pull));
        dispatcher.onMessage(notify(NotifyMsgType.PushTraffic, new byte[]{4, 2}));

        assertEquals(1, routes.size());
        assertEquals("trace-7", routes.get(0));
        assertEquals(1, traffic.size());
        assertArrayEquals(new byte[]{4, 2}, traffic.get(0));

        // A removed listener hears no more traffic; a null body is dropped.
        dispatcher.removeListener(listener);
        dispatcher.onMessage(notify(NotifyMsgType.PushTraffic, new byte[]{1}));
        dispatcher.onMessage(null);
        assertEquals(1, traffic.size());
        assertEquals(1, routes.size());

        dispatcher.clearListeners();
        assertNull(dispatcher.listeners);
    }
}
