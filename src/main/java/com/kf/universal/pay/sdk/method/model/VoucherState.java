/*
 * Integer codes for a voucher's state, running 1 to 5; none is 0, so an unset int matches no
 * state.
 */
package com.kf.universal.pay.sdk.method.model;

import androidx.annotation.Keep;

@Keep
public class VoucherState {
    public static final int HAVE_VOUCHER = 1;
    public static final int NOT_USE_VOUCHER = 2;
    public static final int NO_VOUCHER = 3;
    public static final int NOT_SUPPORT_VOUCHER = 4;
    public static final int LOCKED_VOUCHER = 5;
}
