/*
 * Sends an int flag, is_new_version_kf, along with the order id and the token.
 */
package com.kf.universal.pay.sdk.net.api.trip;

/**
 * The bill-detail request of a trip order.
 */
public class GetBillDetail {
    public String oid;
    public String token;
    public int is_new_version_kf;
}
