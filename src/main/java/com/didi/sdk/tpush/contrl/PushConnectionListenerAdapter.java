/*
 * Bridges the push client's connection callback to an IConnectionRspListener. Only the result's
 * return code is forwarded, and the call is posted to the main looper rather than made on the
 * reporting thread.
 */
package com.didi.sdk.tpush.contrl;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.tpush.IConnectionRspListener;

/**
 * Forwards push connection results to an {@link IConnectionRspListener} on the main thread.
 */
class PushConnectionListenerAdapter implements PushConnectionListener {
    public IConnectionRspListener listener;
    /**
     * Static, so all adapters share one handler, created when the class loads.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public PushConnectionListenerAdapter(final IConnectionRspListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnection(final PushConnResult result) {
        // With a null listener the result is silently dropped.
        if (listener != null)
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // getRetCode runs only when the posted task runs on the main thread.
                    listener.onConnectionResult(result.getRetCode());
                }
            });
    }
}
