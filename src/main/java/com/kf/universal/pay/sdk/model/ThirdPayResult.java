/*
 * Codes 0 to 4 passed to PayMethod.notifyThirdPayResult. The class only holds constants and cannot
 * be created.
 */
package com.kf.universal.pay.sdk.model;

/**
 * How a payment through a third-party app ended.
 */
public final class ThirdPayResult {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 1;
    public static final int PAY_FAIL = 2;
    public static final int PAY_UNKNOW = 3;
    public static final int NOT_SUPPORT = 4;

    private ThirdPayResult() {
    }
}
