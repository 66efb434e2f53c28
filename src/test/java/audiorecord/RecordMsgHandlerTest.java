/*
 * Starts the real PushManager with one order in OrderCache, pushes raw JSON frames of type 90001
 * through DmcPushTestSetup and reads the cached order's mRecordInfo. Both singletons are reset
 * after the test, so the running push and the cached order do not leak into other tests.
 */
package audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.sdk.business.api.push.DmcPushTestSetup;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class RecordMsgHandlerTest {
    @After
    public void tearDown() {
        PushManager.getInstance().stop();
        OrderCache.getInstance().clearOrders();
    }

    /** Push 90001 sets the order's recording flag; one without an order id is dropped. */
    @Test
    public void aRecordStatusPushSetsTheOrdersRecordingFlag() throws Exception {
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":1}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        PushManager.getInstance().startPush();
        // Blocks until an empty job submitted to Schedulers has run, before the first frame is
        // sent.
        Schedulers.submit(() -> { }).get();

        DmcPushTestSetup.pushDmc(1, "{\"id\":90001,\"data\":{\"orderId\":\"\",\"driver_audio_status\":1}}");
        // An empty orderId matches no cached order, so o1 keeps a null mRecordInfo.
        assertNull(OrderCache.getInstance().getOrder("o1").mRecordInfo);

        DmcPushTestSetup.pushDmc(2, "{\"id\":90001,\"data\":{\"orderId\":\"o1\",\"driver_audio_status\":1}}");
        assertEquals(1, OrderCache.getInstance().getOrder("o1").mRecordInfo.flag);
    }
}
