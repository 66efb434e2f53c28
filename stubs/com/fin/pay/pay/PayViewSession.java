/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: the
 * session of the wallet's pay view. No wallet page opens here, so it holds no view params.
 */
package com.fin.pay.pay;

import com.fin.pay.pay.model.pay.CydeLiaViewParams;

public final class PayViewSession {
    private static final PayViewSession INSTANCE = new PayViewSession();

    private CydeLiaViewParams viewParams;

    private PayViewSession() {
    }

    public static PayViewSession getInstance() {
        return INSTANCE;
    }

    public CydeLiaViewParams getViewParams() {
        return viewParams;
    }
}
