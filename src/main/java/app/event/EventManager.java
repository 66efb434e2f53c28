/*
 * Static event pump. On class load it starts one background thread, and every postEvent overload
 * ends by queueing source.dispatch() on it, so events from any thread reach their sources one at a
 * time in post order. clear() drops all events not yet run.
 */
package app.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.json.JSONObject;

import app.norronex.LogUtil;

public class EventManager {
    public static final String TAG = "EventManagerMessagePool";
    public static Handler handler;

    static {
        HandlerThread thread = new HandlerThread("msg-owner");
        thread.start();

        Looper looper = thread.getLooper();
        handler = new Handler(looper);
    }

    public static void postEvent(EventSource source, String name, String params) {
        postEvent(source, name, params, null, 0, 0);
    }

    public static void postEvent(EventSource source, String name, String params, byte[] data, int offset, int length) {
        // A null source is dropped silently, before anything is queued.
        if (source == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                source.dispatch(name, params, data, offset, length);
            }
        });
    }
    

    public static void postEvent(EventSource source, String name, JSONObject params) {
        postEvent(source, name, params, null, 0, 0);
    }

    public static void clear() {
        LogUtil.logInfo("clean----");
        handler.removeCallbacksAndMessages(null);
    }

    public static void postEvent(EventSource source, String name) {
        // The cast picks the String overload, which would otherwise be ambiguous with the
        // JSONObject one for a null argument.
        postEvent(source, name, (String) null);
    }

    public static void postEvent(EventSource source, String name, JSONObject params, byte[] data, int offset, int length) {
        String json = params == null ? null : params.toString();
        postEvent(source, name, json, data, offset, length);
    }


}
