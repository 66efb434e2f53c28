/*
 * Two strings, the order's trade id and the token, both null until set.
 */
package com.kf.universal.pay.sdk.net.api.trip;

/**
 * The pay-status request of an order.
 */
public class GetPayStatus {
    public String out_trade_id;
    public String token;
}
