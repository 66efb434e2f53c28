package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;

/**
 * The serving flow's requests to the backend.
 */
public class RequestHttpBiz {
    static final String ORDER_DETAIL_PATH = "dOrderDetail";

    /** Asks for the order's detail (and its travel's, when it belongs to one); returns the request. */
    public Object requestOrderDetail(String orderId, String travelId, NetRequestCallback<OrderDetailResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setPath(ORDER_DETAIL_PATH)
                .addParam("oid", orderId)
                .addParam("travel_id", travelId)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
