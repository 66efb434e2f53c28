/*
 * Builds every request the same way: a NetParam with one of the path constants and the order or
 * travel ids, sent by NetRequestManager's shared instance with the caller's typed callback. Each
 * method returns the object sendRequest gives back, and the answer comes later through the
 * callback. The class holds no state, so one instance can send any number of requests.
 */
package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.carpool.model.QueryRoutePlanningResponse;
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NGetVirtualPhoneResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderBeginChargeResponse;

import java.util.Map;

/**
 * The serving flow's requests to the backend.
 */
public class RequestHttpBiz {
    /**
     * Package-private path names. Each builder uses exactly one of them; queryOrderState reaches
     * ORDER_STATE_PATH through fetchOrderState.
     */
    static final String ORDER_DETAIL_PATH = "dOrderDetail";
    static final String BEGIN_CHARGE_PATH = "dBeginCharge";
    static final String ARRIVED_PATH = "dArrived";
    static final String APPLY_ARRIVED_PATH = "dApplyArrived";
    static final String VIRTUAL_PHONE_PATH = "dGetVirtualPhone";
    static final String ORDER_STATE_PATH = "dQueryOrderState";
    static final String ROUTE_PLAN_PATH = "dQueryRoutePlanning";

    /** Asks for the order's detail (and its travel's, when it belongs to one); returns the request. */
    public Object requestOrderDetail(String orderId, String travelId, NetRequestCallback<OrderDetailResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setPath(ORDER_DETAIL_PATH)
                .addParam("oid", orderId)
                .addParam("travel_id", travelId)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** Tells the server that the passenger is on board and the order's charging begins. */
    public Object sendBeginCharge(NOrderInfo order, NetRequestCallback<NOrderBeginChargeResponse> callback) {
        // order is dereferenced for mOrderId and getTravelId, so a null order throws before any
        // request is built.
        NetParam param = new NetParam.Builder()
                .setPath(BEGIN_CHARGE_PATH)
                .addParam("oid", order.mOrderId)
                .addParam("travel_id", order.getTravelId())
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** Tells the server that the driver is at the pick-up place; extraParams (may be null) go along. */
    public Object sendArrived(String orderId, Map<String, String> extraParams, NetRequestCallback<NOrderArrivedResponse> callback) {
        // The extra entries go in after oid, so an extra keyed oid meets the one already added;
        // how that clash resolves is up to NetParam.
        NetParam param = new NetParam.Builder()
                .setPath(ARRIVED_PATH)
                .addParam("oid", orderId)
                .addParams(extraParams)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** Asks whether the driver may arrive at a booked order's pick-up place now. */
    public Object applyArrived(String orderId, NetRequestCallback<ApplyArrivedResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setPath(APPLY_ARRIVED_PATH)
                .addParam("oid", orderId)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** Asks for the number that connects the driver to the order's passenger without showing theirs. */
    public Object getVirtualPhone(String orderId, NetRequestCallback<NGetVirtualPhoneResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setPath(VIRTUAL_PHONE_PATH)
                .addParam("oid", orderId)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** Asks whether the order is still the driver's to serve, and its status on the server. */
    public Object queryOrderState(String orderId, NetRequestCallback<NOrderStateResponse> callback) {
        // A single id is a list of one. It goes to fetchOrderState unchanged and is sent as oids,
        // so both queries share one path and one answer type.
        return fetchOrderState(orderId, callback);
    }

    /** The same query for several orders at once (their ids joined by commas). */
    public Object fetchOrderState(String orderIds, NetRequestCallback<NOrderStateResponse> callback) {
        // The caller joins the ids; for example, "a,b" asks for two orders in one request, and the
        // answer is an NOrderStateResponse whether it covers one order or many.
        NetParam param = new NetParam.Builder()
                .setPath(ORDER_STATE_PATH)
                .addParam("oids", orderIds)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** Asks for the route plan of a carpool travel: the order of its stops. */
    public Object queryRoutePlan(String travelId, NetRequestCallback<QueryRoutePlanningResponse> callback) {
        // Only the travel id is sent, with no order id, so the answer covers the travel as a
        // whole.
        NetParam param = new NetParam.Builder()
                .setPath(ROUTE_PLAN_PATH)
                .addParam("travel_id", travelId)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
