/*
 * Base for sign services. Requests and subscriptions go to a SignRequester built in the
 * constructor, always tagged with the static bizType. Outcomes go to the optional listener.
 * Because bizType is static, every controller shares one value. Call release when done so the
 * requester is closed.
 */
package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import callback.SignListener;
import callback.SignResultCallback;

/**
 * Description : Base Sign Controller
 */

public abstract class BaseSignController implements SignService {

    public Context context;
    public static int bizType;
    public SignListener listener;
    public SignRequester requester;

    public BaseSignController(Context context) {
        this.context = context;
        this.requester = new SignRequester(context);
    }

    @Override
    public void request(int step, SignResultCallback callback) {
        requester.request(bizType, step, callback);
    }

    /**
     * Resets the listener first so state from an earlier attempt is cleared. The listener is then
     * passed as the result callback, and it is forwarded even when null.
     */
    public void restart(int step) {
        if (listener != null) {
            listener.reset();
        }
        request(step, listener);
    }

    @Override
    public void subscribe(SignResultCallback callback) {
        requester.subscribe(bizType, callback);
    }

    /**
     * error
     *
     * @param errNo  error number
     * @param errMsg error message
     */
    public void notifyError(int errNo, String errMsg) {
        notifyResult(errNo, errMsg, null);
    }

    public void notifyResult(int errNo, String msg, String extraData) {
        if (listener != null) {
            listener.onResult(errNo, msg, extraData);
        }
    }

    /**
     * finish
     */
    public void notifyFinish() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void release() {
        requester.close();
    }

    public void startInitial() {
        // restart from the initial step
        restart(0);
    }
}
