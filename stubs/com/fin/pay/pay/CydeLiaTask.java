/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: every
 * payment answers failed (unpaid).
 */
package com.fin.pay.pay;

import android.content.Context;

import com.fin.pay.pay.model.pay.AbsParams;
import com.fin.pay.pay.model.pay.CydeLiaSDKPayParams;

public class CydeLiaTask {

    public interface CallBack {
        void onSuccess();

        void onFailed();

        void onCancel();
    }

    private static final CydeLiaTask INSTANCE = new CydeLiaTask();

    public static CydeLiaTask getInstance() {
        return INSTANCE;
    }

    /** The parameters of the payment under way: none, since no payment starts here. */
    public AbsParams getPayParams() {
        return null;
    }

    public void pay(Context context, CydeLiaSDKPayParams params, String selectedDetail, CallBack callBack) {
        if (callBack != null) {
            callBack.onFailed();
        }
    }
}
