/*
 * Stand-in for the UnionPay payment page (the UnionPay SDK and app, a payment service, can't be had
 * here): it takes the order info, answers the callback "fail" (unpaid) and closes.
 */
package com.kf.universal.pay.sdk.method.unionpay;

import android.app.Activity;
import android.os.Bundle;

public class UnionPayTransparentActivity extends Activity {

    private static IUPPayCallBack upCallback;

    public static void setUpCallback(IUPPayCallBack callback) {
        upCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IUPPayCallBack callback = upCallback;
        upCallback = null;
        if (callback != null) {
            callback.onResult("fail");
        }
        finish();
    }
}
