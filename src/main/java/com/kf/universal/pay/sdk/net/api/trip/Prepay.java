/*
 * Every field is a string, pay_channels included, so channel and deduction choices travel as text.
 * Unset fields stay null.
 */
package com.kf.universal.pay.sdk.net.api.trip;

/**
 * The prepay request: the order, the channels paid with and the deductions used; app_scheme is how
 * the UnionPay app returns to this app.
 */
public class Prepay {
    public String token;
    public String out_trade_id;
    public String appid;
    public String tc_terminal;
    public String coupon_id;
    public String times_card_id;
    public String pay_channels;
    public String app_scheme;
}
