/*
 * Gson maps the state query's JSON into these public fields. The top-level data object becomes an
 * NOrderState holding one order's id, legality flag and status. That entry can nest a list of
 * further NOrderState entries for the other orders of a travel.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the serving flow's order-state query (RequestHttpBiz.queryOrderState / fetchOrderState):
 * whether each asked order is still the driver's to serve (is_legal 0: no longer) and its status on
 * the server.
 */
public class NOrderStateResponse extends BaseNetResponse {
    @SerializedName("data")
    public NOrderState mData;

    /**
     * Nested entries reuse this same type, so each element of orders carries its own oid, is_legal
     * and order_status.
     */
    public static class NOrderState {
        @SerializedName("oid")
        public String oid;

        @SerializedName("is_legal")
        public int mIsLegal;

        @SerializedName("order_status")
        public int mOrderStatus;

        /** The states of a travel's orders, when several were asked for. */
        @SerializedName("orders")
        public List<NOrderState> orders;
    }
}
