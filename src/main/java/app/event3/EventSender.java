/*
 * Posts events to an EventChannel on one shared background thread that is started when the class
 * loads. Every post variant funnels into postEventData, which queues a dispatch call on the
 * handler, so dispatches run one at a time, in posting order and off the caller's thread.
 * cancelPending drops whatever is still queued.
 */
package app.event3;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

public class EventSender {
    public static Handler handler;

    static {
        HandlerThread thread = new HandlerThread("msg-owner");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postEvent(EventChannel channel, String dataType, String jsonData) {
        postEventData(channel, dataType, jsonData, null, 0, 0);
    }

    public static void postEventData(final EventChannel channel, final String dataType,
                                     final String jsonData,
                                     final byte[] data,
                                     final int offset, final int size) {
        // A null channel is dropped before anything is queued, so the queued task never
        // dereferences null.
        if (channel == null) {
            return;
        }
        // The array is captured by reference, so the caller must leave its contents unchanged
        // until the task runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                channel.dispatch(dataType, jsonData, data, offset, size);
            }
        });
    }

    public static void postEvent(EventChannel channel, String dataType) {
        postEvent(channel, dataType, null);
    }

    public static void postEventJson(EventChannel channel,
                                     String dataType, JSONObject json,
                                     byte[] data, int offset, int size) {
        String jsonData = json == null ? null : json.toString();
        postEventData(channel, dataType, jsonData, data, offset, size);
    }

    public static void cancelPending() {
        // A null token removes every task queued on this shared handler, including tasks posted by
        // other callers.
        handler.removeCallbacksAndMessages(null);
    }

    public static void postEventJsonSimple(EventChannel channel, String dataType, JSONObject json) {
        postEventJson(channel, dataType, json, null, 0, 0);
    }
}
