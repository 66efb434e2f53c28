/*
 * Every field defaults to null, so a pay method must check its own channel's model before using
 * it.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The server's answer to a pre-payment: the order of the channel that pays it.
 */
public class PrepayInfo implements Serializable {
    public WeixinPayModel weixinParams;
    public AliPayModel zfbParams;
    public DidipayModel ddpayModel;
    public UnionPayModel unionPayParams;
    public MonthPayModel monthPayParams;
}
