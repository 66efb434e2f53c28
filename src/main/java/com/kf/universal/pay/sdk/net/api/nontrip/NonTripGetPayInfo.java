/*
 * Plain holder of four string fields, all null until the caller sets them.
 */
package com.kf.universal.pay.sdk.net.api.nontrip;

/**
 * The pay-info request of an order that is no trip.
 */
public class NonTripGetPayInfo {
    public String token;
    public String out_trade_id;
    public String appid;
    public String tc_terminal;
}
