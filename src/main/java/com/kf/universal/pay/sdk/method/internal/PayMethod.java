/*
 * Template for concrete pay methods. pay() runs the two checks in a fixed order and only then
 * starts the payment, so a subclass overrides just the hook it needs. Outcomes go to mCallBack,
 * which callers set and release() clears.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

/**
 * One way to pay. The pay methods override it under the several names their versions use; pay()
 * leads through all of them: checkParams (isValid, isValidParam), checkPaySupport (isAvailable,
 * isSupported), then doPay, which hands on to pay2 and startPay unless a method takes it over.
 * The method tells mCallBack how the payment ended.
 */
public abstract class PayMethod {

    /**
     * Hears how a payment ended: done, or an error code (1 is cancelled) with its text.
     */
    public interface CallBack {
        void onComplete();

        void onError(int code, String message);

        /**
         * The payment page is done without a payment (the cashier may close or refresh).
         */
        default void onFinish() {
        }
    }

    public Context mContext;
    public CallBack mCallBack;
    public String mAppId;
    /**
     * -1 stands for no answer yet; the ThirdPayResult codes run from 0 to 4.
     */
    public int mThirdPayResult = -1;
    public PayParamObject mPayParam;

    public PayMethod(Context context) {
        mContext = context;
    }

    public abstract int getPayType();

    public PayParamObject getPayParam() {
        return mPayParam;
    }

    public void setPayParam(PayParamObject payParam) {
        mPayParam = payParam;
    }

    public void pay(PrepayInfo prepayInfo) {
        // A failed check reports error 2 (params) or 3 (not supported) and returns before doPay.
        // With no callback set, the failure goes unreported.
        if (!checkParams(prepayInfo)) {
            if (mCallBack != null) {
                mCallBack.onError(2, "bad pay params");
            }
            return;
        }
        if (!checkPaySupport(prepayInfo)) {
            if (mCallBack != null) {
                mCallBack.onError(3, "pay method not supported");
            }
            return;
        }
        doPay(prepayInfo);
    }

    /**
     * The checks short-circuit, so isValidParam runs only when isValid passed. The defaults accept
     * anything, so a method that overrides neither always reaches doPay.
     */
    public <T> boolean checkParams(T params) {
        return isValid(params) && isValidParam(params);
    }

    public <T> boolean isValid(T params) {
        return true;
    }

    public <T> boolean isValidParam(T params) {
        return true;
    }

    public <T> boolean isValidExtra(T extra) {
        return true;
    }

    public <T> boolean checkPaySupport(T params) {
        return isAvailable(params) && isSupported(params);
    }

    public <T> boolean isAvailable(T params) {
        return true;
    }

    public <T> boolean isSupported(T params) {
        return true;
    }

    /**
     * doPay, pay2 and startPay are chained hooks: overriding one replaces everything after it.
     * startPay does nothing by default.
     */
    public void doPay(PrepayInfo prepayInfo) {
        pay2(prepayInfo);
    }

    public void pay2(PrepayInfo prepayInfo) {
        startPay(prepayInfo);
    }

    public void startPay(PrepayInfo prepayInfo) {
    }

    public int getOrder() {
        return 0;
    }

    public int getSubPayType() {
        return 0;
    }

    public int getExtraType() {
        return 0;
    }

    /**
     * Defaults to the pay type, so a method with no separate channel reports the same number for
     * both.
     */
    public int getChannelType() {
        return getPayType();
    }

    public void release() {
        mCallBack = null;
    }

    /**
     * Keeps how the third-party app answered (ThirdPayResult).
     */
    public void notifyThirdPayResult(int result) {
        mThirdPayResult = result;
        LogUtil.fi("PayMethod", "third pay result " + result + " of " + getPayType());
    }

    public void notifyResult(int result) {
        notifyThirdPayResult(result);
    }
}
