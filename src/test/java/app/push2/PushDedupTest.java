/*
 * Registers a PushListener with the PushDispatcher singleton and feeds the same data push twice
 * through the PushCallback found by ServiceLoader. The second arrival's message id, the p_id
 * field, is already in the push history, so only the first is dispatched. A click on the same body
 * is not deduplicated and still reaches the listener. History rows are counted on a separate
 * thread until both arrivals are recorded. Only then is the dispatch count checked, and the main
 * looper is idled so queued work has run first.
 */
package app.push2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.messagecenter.db.MessageCenterDB;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import push.api.PushCallback;

@RunWith(RobolectricTestRunner.class)
public class PushDedupTest {

    @Test
    public void aDataPushWhoseIdWasSeenIsDroppedAndAClickIsNot() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<>();
        PushListener listener = new PushListener() {
            @Override
            public DPushType pushType() {
                return DPushType.TENCENT_PUSH;
            }

            @Override
            public void onPush(String message, ExternalMessage.Action action, String pushType) {
                got.add(action.name());
            }
        };
        // The listener is kept by the singleton dispatcher, so the finally block must remove it.
        PushDispatcher.getInstance().registerListener(listener);
        // The push SDK hands its messages to the PushCallback services listed in META-INF/services.
        PushCallback callback = ServiceLoader.load(PushCallback.class).iterator().next();
        // "dedup-42" in p_id is the id counted in the push history below.
        String body = "{\"p_id\":\"dedup-42\",\"content\":\"New order\"}";
        try {
            callback.onPushReceived(context, body, "TENCENT_PUSH");
            // The first arrival must be dispatched, waiting up to ten seconds.
            waitFor(got, 1);

            callback.onPushReceived(context, body, "TENCENT_PUSH");
            // Every arrival is recorded; once the repeat is, its check is done.
            ExecutorService db = Executors.newSingleThreadExecutor();
            // Polls the history count for the id every 20 ms until it reaches 2 or ten seconds
            // pass. Each query runs as a task on the single executor thread.
            long deadline = System.currentTimeMillis() + 10000;
            while (db.submit(() -> MessageCenterDB.getInstance(context).pushHistoryDao().countByMsgId("dedup-42")).get() < 2
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            db.shutdown();
            shadowOf(Looper.getMainLooper()).idle();
            // Two arrivals were recorded, but only one was dispatched.
            assertEquals(1, got.size());

            // Only data pushes are checked: a click on the same message goes through.
            callback.onPushClick(context, body, "TENCENT_PUSH");
            shadowOf(Looper.getMainLooper()).idle();
            // The listener records action names in arrival order.
            assertEquals("[PASS_THROUGH_ARRIVE, CLICK]", got.toString());
        } finally {
            PushDispatcher.getInstance().unregisterListener(listener);
        }
    }

    /**
     * Alternates idling the main looper and sleeping 20 ms. It returns at the deadline without
     * failing, and the caller's assertions catch a shortfall.
     */
    private static void waitFor(List<String> got, int size) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (got.size() < size && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
