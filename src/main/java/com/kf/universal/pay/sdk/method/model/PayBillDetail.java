package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The server's answer with the lines of an order's bill.
 */
public class PayBillDetail implements Serializable {
}
