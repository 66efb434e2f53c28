/*
 * change_type is an int and pay_channels a single string, so a list of channels must be encoded as
 * text before it is set.
 */
package com.kf.universal.pay.sdk.net.api.trip;

/**
 * The request that changes what the user picked (channels, coupon, times card) and asks for the
 * new bill.
 */
public class ChangePayInfo {
    public String token;
    public String out_trade_id;
    public String tc_terminal;
    public String coupon_id;
    public String times_card_id;
    public String user_select;
    public int change_type;
    public String pay_channels;
}
