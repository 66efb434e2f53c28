package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import callback.SignResultCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the signing SDK's requester to the pay server (payment can't be had here): every
 * step of every business answers "not signed" (errNo {@link #ERR_NOT_SIGNED}), to the caller and to
 * the subscribers of that business. A closed requester answers nothing.
 */
public class SignRequester {
    public static final int ERR_NOT_SIGNED = -1;
    public static final String MSG_NOT_SIGNED = "not signed";

    /** Each subscriber with the business it follows. */
    private final Map<SignResultCallback, Integer> subscribers = new LinkedHashMap<>();
    private boolean closed;

    public SignRequester(Context context) {
        // the pay server's address would come from the context; nothing is asked here
    }

    public synchronized void request(int bizType, int step, SignResultCallback callback) {
        if (closed) {
            return;
        }
        answer(callback);
        for (Map.Entry<SignResultCallback, Integer> subscriber : subscribers.entrySet()) {
            if (subscriber.getValue() == bizType && subscriber.getKey() != callback) {
                answer(subscriber.getKey());
            }
        }
    }

    public synchronized void subscribe(int bizType, SignResultCallback callback) {
        if (closed || callback == null) {
            return;
        }
        subscribers.put(callback, bizType);
    }

    public synchronized void close() {
        closed = true;
        subscribers.clear();
    }

    private static void answer(SignResultCallback callback) {
        if (callback != null) {
            callback.onResult(ERR_NOT_SIGNED, MSG_NOT_SIGNED, null);
            callback.onComplete();
        }
    }
}
