package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderBeginChargeResponse;

/**
 * The serving flow's requests to the backend.
 */
public class RequestHttpBiz {
    static final String ORDER_DETAIL_PATH = "dOrderDetail";
    static final String BEGIN_CHARGE_PATH = "dBeginCharge";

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
        NetParam param = new NetParam.Builder()
                .setPath(BEGIN_CHARGE_PATH)
                .addParam("oid", order.mOrderId)
                .addParam("travel_id", order.getTravelId())
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
