/*
 * The result arrives as plain text, so callers compare strings rather than codes.
 */
package com.kf.universal.pay.sdk.method.unionpay;

/**
 * Hears how the UnionPay page ended: "success", "cancel", or another answer for a failure.
 */
public interface IUPPayCallBack {
    void onResult(String payResult);
}
