package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import callback.SignResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the signing SDK's requester to the pay server (payment can't be had here): every
 * step of every business answers "not signed" (errNo {@link #ERR_NOT_SIGNED}), to the caller and to
 * the subscribers of that business. A closed requester answers nothing.
 */
public class SignRequester {
    public static final int ERR_NOT_SIGNED = -1;
    public static final String MSG_NOT_SIGNED = "not signed";

    private final List<int[]> subscribedBiz = new ArrayList<>();
    private final List<SignResultCallback> subscribers = new ArrayList<>();
    private boolean closed;

    public SignRequester(Context context) {
        // the pay server's address would come from the context; nothing is asked here
    }

    public synchronized void request(int bizType, int step, SignResultCallback callback) {
        if (closed) {
            return;
        }
        answer(callback);
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribedBiz.get(i)[0] == bizType && subscribers.get(i) != callback) {
                answer(subscribers.get(i));
            }
        }
    }

    public synchronized void subscribe(int bizType, SignResultCallback callback) {
        if (closed || callback == null) {
            return;
        }
        subscribedBiz.add(new int[]{bizType});
        subscribers.add(callback);
    }

    public synchronized void close() {
        closed = true;
        subscribers.clear();
        subscribedBiz.clear();
    }

    private static void answer(SignResultCallback callback) {
        if (callback != null) {
            callback.onResult(ERR_NOT_SIGNED, MSG_NOT_SIGNED, null);
            callback.onComplete();
        }
    }
}
