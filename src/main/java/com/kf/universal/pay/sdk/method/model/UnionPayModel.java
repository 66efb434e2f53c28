/*
 * Reached as PrepayInfo.unionPayParams. The getter returns the public field unchanged, null when
 * unset.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The server's UnionPay order: the order info that the UnionPay page is handed.
 */
public class UnionPayModel implements Serializable {
    public String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
