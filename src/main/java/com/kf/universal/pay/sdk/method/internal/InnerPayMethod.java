/*
 * A pay method that needs no outside channel: it reports itself available and supported for any
 * parameter, returns 0 for both order and pay type, and its pay call only signals completion.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.pay.sdk.method.model.PrepayInfo;

public class InnerPayMethod extends PayMethod{
    public InnerPayMethod(Context context) {
        super(context);
    }

    @Override
    public <T> boolean isAvailable(T param) {
        return true;
    }

    @Override
    public <T> boolean isSupported(T param) {
        return true;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
        // With no callback set, the call does nothing, and the prepay info is never read.
        if (mCallBack != null) {
            mCallBack.onComplete();
        }
    }

    @Override
    public int getPayType() {
        return 0;
    }

}
