/*
 * Stand-in for the month-pay (hebe) finance SDK, a payment service that can't be had here: it keeps
 * the params of the payment it was handed and answers every payment failed (unpaid).
 */
package com.garmetro.finance.hebe;

import android.app.Activity;

public class HebeTask {

    public static final String NOT_AVAILABLE = "month pay is not available";

    private static final HebeTask INSTANCE = new HebeTask();

    private HebePayParams payParams;

    public static HebeTask getInstance() {
        return INSTANCE;
    }

    public HebePayParams getPayParams() {
        return payParams;
    }

    public void pay(Activity activity, HebePayParams params, IHebeCallBack.PayCallBack callBack) {
        payParams = params;
        if (callBack != null) {
            callBack.onFail(NOT_AVAILABLE);
        }
    }
}
