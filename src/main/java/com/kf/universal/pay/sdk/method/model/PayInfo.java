/*
 * Both fields are public and stay null until the response fills them.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The cashier's answer about an order: its bill and the trade id the server gave it.
 */
public class PayInfo implements Serializable {
    public DetailBill billDetail;
    public String outTradeId;
}
