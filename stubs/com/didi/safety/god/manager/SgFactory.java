/*
 * Stand-in for the safety check SDK (photo and identity checks of the driver and the car; its
 * recognisers can't be had here): init() reports that the SDK did not start, and the context
 * callback is kept.
 */
package com.didi.safety.god.manager;

import android.content.Context;

public final class SgFactory {
    public interface InitCallback {
        void onInitResult(boolean success);
    }

    public interface ContextCallback {
        Context getContext();

        String getToken();
    }

    private static ContextCallback contextCallback;

    private SgFactory() {
    }

    public static void init(Context context, InitCallback callback) {
        if (callback != null) {
            callback.onInitResult(false);
        }
    }

    public static synchronized void setCallback(ContextCallback callback) {
        contextCallback = callback;
    }
}
