/*
 * Three calls over one channel: request starts a step, subscribe follows it, release ends it.
 */
package com.didi.payment.sign.sdk.sign;

import callback.SignResultCallback;

/**
 * A signing channel: asks the pay server for a signing step, follows its changes, and lets go of it.
 */
public interface SignService {
    void request(int step, SignResultCallback callback);

    void subscribe(SignResultCallback callback);

    void release();
}
