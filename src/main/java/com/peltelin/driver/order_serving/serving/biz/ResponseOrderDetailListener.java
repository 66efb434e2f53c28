/*
 * Handles the order-detail network callback. On a response it reports the errno and tidies the
 * current order in the body: a merged order is split into the order cache, and a missing order id
 * is filled in. It then passes the body to onSuccess. On an error it counts the failure and sends
 * the same request again with itself as the callback, so errorCount carries across attempts. When
 * the optional limit is passed, onFinalError runs instead. Subclasses override onSuccess and
 * onFinalError, which do nothing by default.
 */
package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.StringUtil;

import validate.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情消息
 */
public abstract class ResponseOrderDetailListener<T> implements NetRequestCallback<OrderDetailResponse> {

    //订单id
    public String orderId;
    public String travelId;
    /**
     * A value of -1, set by the two-argument constructor, turns off the limit, so errors are
     * retried without end.
     */
    public final int maxRetryCount;
    public int errorCount = 0;

    //默认不限制重试次数，有需要的选择使用带重试次数的构造函数
    public ResponseOrderDetailListener(String orderId, String travelId) {
        this.orderId = orderId;
        this.travelId = travelId;
        maxRetryCount = -1;
    }

    //创建重试次数的构造函数
    public ResponseOrderDetailListener(String orderId, String travelId, int maxRetryCount) {
        this.orderId = orderId;
        this.travelId = travelId;
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public void onReceiveResponse(String s, OrderDetailResponse body) {
        // A null body is reported with an empty errno.
        final String errno = body != null ? String.valueOf(body.errno) : "";
        reportDetailResult(errno, orderId);

        if (body != null) {
            if (body.errno == 0) {
                if (body.mCurOrder != null && body.mCurOrder.isMergedOrder()) {
                    // Every split order is cached, and the first one, if there is one, replaces
                    // the merged order as the current order.
                    ArrayList<NOrderInfo> splitOrders = body.mCurOrder.splitOrders();
                    OrderCache.getInstance().putOrders(splitOrders);
                    if (!EmptyUtils.isCollectionEmpty(splitOrders)) {
                        body.mCurOrder = splitOrders.get(0);
                    }
                } else {
                   // An order with no id takes the id this listener was created with.
                   if (body.mCurOrder != null && StringUtil.isEmpty(body.mCurOrder.mOrderId)) {
                        body.mCurOrder.mOrderId = orderId;
                    }
                }
            } else {
                if (!StringUtil.isEmpty(body.errmsg)) {
                    //errno 非 0 时，errmsg 有信息需要给用户展示
                    ToastUtil.showToast(body.errmsg);
                }
            }
        }
        // Called for every response, including a null body or a non-zero errno, so onSuccess must
        // check both.
        onSuccess(body);
    }

    /**
     * Reports once per response and once on the final error; errors that lead to a retry are not
     * reported.
     */
    public final void reportDetailResult(String errno, String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEvent("dOrderDetail", errno, map);
    }

    public void onSuccess(OrderDetailResponse successResponse) {

    }

    public void onFinalError(BaseNetResponse body) {

    }

    @Override
    public void onReceiveError(String s, BaseNetResponse body) {
        // Example with maxRetryCount 2: the first and second errors retry. The third error makes
        // errorCount 3, which is more than 2, so it is reported and onFinalError runs. A limit of
        // 0 ends on the first error.
        errorCount++;
        //maxRetryCount == -1 代表不限制重试次数
        if (errorCount > maxRetryCount && maxRetryCount != -1) {
            //达到最大重试次数就回调到具体失败方法
            final String errno = body != null ? String.valueOf(body.errno) : "";
            reportDetailResult(errno, orderId);
            onFinalError(body);
        } else {
            //具有更多容错处理，注意不要死循环
            new RequestHttpBiz().requestOrderDetail(orderId, travelId, this);
        }
    }

}
