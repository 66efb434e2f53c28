/*
 * Base event source that handles incoming commands and outgoing listener notifications on the
 * Looper of the thread that built it. dispatch() hands commands to the subclass's onDispatch(),
 * and notifyListeners() fans events out to the registered listeners. Both methods only post work,
 * so callers return at once and the work runs later, in post order, on that one thread. The
 * listener list is shared and guarded by its own lock.
 */
package app.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.json.JSONObject;

public class EventBus {
    public static abstract class BaseEventSource implements EventSource {

        public final Handler handler;

        public final ArrayList<EventListener> listeners = new ArrayList<EventListener>();

        public BaseEventSource(Context context) {
            // Looper.myLooper() is null on a thread without a Looper, and the Handler constructor
            // then throws.
            handler = new Handler(Looper.myLooper());
        }

        @Override
        public final void removeListener(EventListener listener) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }

        @Override
        public final void addListener(EventListener listener) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }

        public final void notifyListeners(final String name, final String params, final byte[] data, final int offset, final int lengths) {

            handler.post(new Runnable() {
                @Override
                public void run() {

                    synchronized (listeners) {
                        // Iterates a copy, so a listener may add or remove listeners during
                        // onEvent. Such changes apply from the next event.
                        for (EventListener listener : new ArrayList<EventListener>(listeners)) {
                            // Null params reach listeners as "{}".
                            String s = params == null ? new JSONObject().toString() : params;

                            listener.onEvent(name, s, data, offset, lengths);
                        }

                        if ("asr.exit".equals(name)) {
                            // drop this runnable if it is still queued once the exit event was delivered
                            handler.removeCallbacks(this);
                        }

                    }
                }
            });
        }

        @Override
        public final void dispatch(final String name, final String params, final byte[] data, final int offset, final int length) {
            if (data == null || data.length <= 0) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDispatch(name, params, data, offset, length);
                    }
                });
            } else {
                // The whole array is copied, so the caller may reuse its buffer after dispatch
                // returns. Offset and length still index into the copy.
                byte[] tmpData = new byte[data.length];
                System.arraycopy(data, 0, tmpData, 0, tmpData.length);
                final byte[] param = tmpData;
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDispatch(name, params, param, offset, length);
                    }
                });
            }
        }

        public abstract void onDispatch(String name, String params, byte[] data, int offset, int length);


    }


}
