/*
 * Gives a request's answer a ten-second limit. setCallback stores the callback and posts
 * timeoutTask on Schedulers, cancel removes that post, and isTimeout reports whether the task has
 * run. The task and the caller share the timeout flag and the callback, so the calls go in this
 * order: setCallback when the request is sent, then cancel once the answer arrives.
 */
package com.peltelin.driver.order_serving.carpool.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * A time limit on a request's answer: once the callback is set, an answer that has not come (cancel)
 * within TIMEOUT_MILLIS is given up: the callback hears an error and isTimeout turns true, so the
 * late answer is dropped by its caller.
 */
public class TimeOutUtil {
    static final long TIMEOUT_MILLIS = 10_000L;

    /**
     * Only timeoutTask writes this, and it only ever writes true, so once it is set isTimeout
     * keeps returning true.
     */
    private volatile boolean timeout;
    private NetRequestCallback<?> callback;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timeout = true;
            // A null callback still marks the timeout; only the error report is skipped.
            if (callback != null) {
                BaseNetResponse response = new BaseNetResponse();
                response.errno = -1;
                response.errmsg = "timeout";
                callback.onReceiveError(null, response);
            }
        }
    };

    public void setCallback(NetRequestCallback<?> callback) {
        this.callback = callback;
        Schedulers.postDelayed(timeoutTask, TIMEOUT_MILLIS);
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void cancel() {
        Schedulers.removeCallbacks(timeoutTask);
    }
}
