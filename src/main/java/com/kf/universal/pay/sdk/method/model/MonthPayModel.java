/*
 * Carried as PrepayInfo.monthPayParams; toJson turns the four fields into one JSON string.
 */
package com.kf.universal.pay.sdk.method.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The server's month-pay order: the order, its business info, the amount to pay (in cents) and the
 * contract the user agrees to.
 */
public class MonthPayModel implements Serializable {
    public String orderId;
    public String bizInfo;
    public long actualAmount;
    public String contractInfo;

    public String toJson() {
        JSONObject json = new JSONObject();
        // A null field is dropped from the object rather than written as null. For example, a
        // missing contractInfo gives a string without that key.
        try {
            json.put("orderId", orderId);
            json.put("bizInfo", bizInfo);
            json.put("actualAmount", actualAmount);
            json.put("contractInfo", contractInfo);
        } catch (JSONException ignore) {
        }
        return json.toString();
    }
}
