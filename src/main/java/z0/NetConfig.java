/*
 * A static registry of response callbacks; dispatchResponse forwards every response it is given to
 * each callback in insertion order.
 */
package z0;

import com.didi.drivingrecorder.net.http.BaseResponse;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driving recorder's RPC answers: each successful answer is told to the registered response
 * callbacks, in the order they were added.
 */
public final class NetConfig {
    /**
     * Copy-on-write lets a callback be added while a dispatch is iterating; that dispatch keeps
     * its snapshot and skips the newcomer.
     */
    private static final CopyOnWriteArrayList<ResponseCallback> callbacks = new CopyOnWriteArrayList<>();

    private NetConfig() {
    }

    public static void addResponseCallback(ResponseCallback callback) {
        // Null is dropped, but the same callback added twice is kept twice and told twice.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseResponse> void dispatchResponse(T response) {
        for (ResponseCallback callback : callbacks) {
            callback.onResult(response);
        }
    }
}
