/*
 * Held in DetailBill.deductions as public fields. A status other than 1 marks the deduction
 * unusable.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * One deduction of a bill: its type (1 coupon, 5 times card, 6 other), whether it can be used
 * (status 1), and the ids of the coupon, times card or brand coupon (channel 106) it stands for.
 */
public class DeductionInfo implements Serializable {
    public int type;
    public int status;
    public int channelId;
    public String couponId;
    public String deduction_id;
    public String brandCouponId;
}
