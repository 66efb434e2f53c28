/*
 * Reaches the pay method as PrepayInfo.ddpayModel. The field names mix snake case and camel case
 * and are used as they stand.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The server's order for the wallet (CydeLia) payment: what the wallet SDK is handed.
 */
public class DidipayModel implements Serializable {
    public String merchant_id;
    public String prepayid;
    public String out_trade_no;
    public String sign;
    public String sign_type;
    public String timeStamp;
    public String nonceStr;
}
