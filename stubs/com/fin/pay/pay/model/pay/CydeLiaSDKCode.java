/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: the
 * code of a payment's result (2 is paid, 0 failed, 1 cancelled).
 */
package com.fin.pay.pay.model.pay;

public enum CydeLiaSDKCode {
    FAIL(0),
    CANCEL(1),
    SUCCESS(2);

    private final int code;

    CydeLiaSDKCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
