/*
 * Drives one attempt to grab a broadcast order. startStrive records the order and listener, stamps
 * the start time, sends the grab request and marks the order as striving with the tracker. The
 * grab reply is parsed by the same code that handles status-query replies. A WAIT code, an
 * unparseable reply or a network error queues queryRunnable to ask for the status again after 3000
 * ms, repeating until another code arrives, and other codes are passed to the Callback. The
 * serving flag is shared by every callback: stop() clears it, drops the listener and cancels
 * pending requests and queued queries, so late replies are ignored.
 */
package com.didi.sdk.business.core.broadorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.OrderStriveTracker;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * 抢单处理器
 */
public class BroadOrderStriver {
    public static final String LOG_PREFIX = "BroadOrderStriver -> ";

    public BroadOrder order;
    public Callback callback;

    /**
     * True from startStrive until stop(); while false, replies are dropped and no retry is queued.
     */
    public boolean serving;
    /**
     * Wall-clock milliseconds, set at start and set again when the grab reply says WAIT.
     */
    public long startTime;
    // 当前请求后台的request实例，用来取消请求的
    public Object striveRequest;
    /**
     * Handle of the latest status query, replaced on each retry, so stop() cancels only the most
     * recent one.
     */
    public Object queryRequest;
    // 抢单请求的回调
    public final StriveBroadOrderCallback striveCallback = new StriveBroadOrderCallback();
    // 查询抢单结果的请求回调
    public final QueryBroadOrderStriveStatusCallback queryStatusCallback;
    /**
     * Runs from the Schedulers queue; it returns early if no order was ever set and stores the new
     * request handle so stop() can cancel it.
     */
    public final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            if (order == null) {
                return;
            }
            log(LOG_PREFIX + "doQueryStriveStatus");
            queryRequest = BroadOrderBiz.queryStriveStatus(order, queryStatusCallback);
        }
    };
    /**
     * Feeds the retry log line only and is never reset, so it keeps counting if this instance
     * strives again.
     */
    public int retryCount = 0;

    {
        queryStatusCallback = new QueryBroadOrderStriveStatusCallback();
    }

    /**
     * The order's mOid is registered with the tracker only after the request has been sent and its
     * handle stored.
     */
    public void startStrive(@NonNull BroadOrder order, @Nullable BroadOrderCheatModel fetchOrderInfo, @NonNull Callback callback) {
        this.order = order;
        this.callback = callback;
        this.serving = true;

        updateStartTime();
        striveRequest = requestStrive(order, fetchOrderInfo, striveCallback);
        OrderStriveTracker.getInstance().markStriving(order.mOid);
    }

    public boolean isServing() {
        return serving;
    }

    /**
     * 中止抢单，并释放资源
     */
    public void stop() {
        // A second call, or a call before startStrive, does nothing.
        if (!serving) {
            return;
        }

        serving = false;
        // Together with serving = false, this keeps replies that are already in flight from
        // reaching the old listener.
        callback = null;

        // The queued retry is removed first, so a delayed query cannot start after the in-flight
        // requests are cancelled.
        Schedulers.cancel(queryRunnable);
        if (striveRequest != null) {
            BroadOrderBiz.cancelRequest(striveRequest);
            striveRequest = null;
        }

        if (queryRequest != null) {
            BroadOrderBiz.cancelRequest(queryRequest);
            queryRequest = null;
        }
    }

    /**
     * Overridable hook that sends the grab request; the returned handle is kept in striveRequest
     * for cancellation.
     */
    public Object requestStrive(@NonNull BroadOrder order, @Nullable BroadOrderCheatModel fetchOrderInfo, StriveBroadOrderCallback callback) {
        return BroadOrderBiz.striveForOrder(order, fetchOrderInfo, callback);
    }

    public final boolean isEnabled() {
        return true;
    }

    /**
     * Attaches the tracked order to a STRIVED_ORDER result before it is handed to the callback.
     */
    public void fillOrder(BroadOrderStriveResult result) {
        result.setOrder(order);
    }

    public final void updateStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * A delay of zero or less posts at once, otherwise delayed; e.g. the third call to
     * retryQuery(3000) logs count 3 and runs queryRunnable three seconds later.
     */
    public final void retryQuery(long delayInMillis) {
        retryCount++;
        BroadOrderStriver.log(LOG_PREFIX + "queryOrderStriveStatus retry count: " + retryCount);
        if (delayInMillis <= 0L) {
            Schedulers.post(queryRunnable);
        } else {
            Schedulers.postDelayed(queryRunnable, delayInMillis);
        }
    }

    public static void log(String message) {
        Logger2.getInstance().log(message);
    }

    public interface Callback {
        /**
         * 已被抢
         *
         * @param result 抢单结果
         */
        void onOrderStrived(BroadOrderStriveResult result);

        /**
         * 抢单成功
         *
         * @param result 抢单结果
         */
        void onStriveSucceed(BroadOrderStriveResult result);

        /**
         * 已取消
         *
         * @param result 抢单结果
         */
        void onOrderCanceled(BroadOrderStriveResult result);

        /**
         * 其他
         *
         * @param result 抢单结果
         */
        void onGetOtherStriveResult(BroadOrderStriveResult result);
    }

    /**
     * Routes each outcome to the matching BroadOrderCache post method; any other result code is
     * handled exactly like a cancellation.
     */
    public static class DefaultCallback implements Callback {
        public static final String LOG_PREFIX = "StriveOrderCallback -> ";
        public BroadOrderCache cache;

        public DefaultCallback(BroadOrderCache cache) {
            this.cache = cache;
        }

        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onStriveSucceed");
            cache.postResultStriveSucceed(result);
        }

        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderStrived");
            cache.postResultOrderStrived(result);
        }

        @Override
        public void onOrderCanceled(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderCanceled");
            cache.postResultOrderCanceledFromApi(result);
        }

        @Override
        public void onGetOtherStriveResult(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onGetOtherStriveResult");
            onOrderCanceled(result);
        }
    }

    /**
     * Handles the grab reply by passing it to its own QueryBroadOrderStriveStatusCallback, so the
     * grab reply is checked and dispatched exactly like a query reply.
     */
    public class StriveBroadOrderCallback implements NetRequestCallback<String> {
        public final QueryBroadOrderStriveStatusCallback queryCallback;

        {
            queryCallback = new QueryBroadOrderStriveStatusCallback();
        }

        @Override
        public void onReceiveResponse(String serialId, String reply) {
            queryCallback.onReceiveResponse(serialId, reply);
            // A WAIT reply restarts the clock as polling begins; the delegate has already queued
            // the first status query by this point.
            if (queryCallback.result != null
                    && queryCallback.result.getStriveOrderResultCode() == StriveOrderResultCode.WAIT) {
                updateStartTime();
            }
        }

        @Override
        public void onReceiveError(String serialId, BaseNetResponse baseNetResponse) {
            // On error the delegate queues a status query in 3 s if still serving, rather than
            // sending the grab again.
            queryCallback.onReceiveError(serialId, baseNetResponse);
        }
    }

    /**
     * Dispatches a parsed reply by result code; result holds the last parsed value, which
     * StriveBroadOrderCallback reads after delegating.
     */
    public class QueryBroadOrderStriveStatusCallback implements NetRequestCallback<String> {
        public BroadOrderStriveResult result;

        @Override
        public void onReceiveResponse(String serialId, String reply) {
            if (!serving) {
                log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }
            // Drops any queued query so this reply does not leave a duplicate poll pending.
            Schedulers.cancel(queryRunnable);
            result = BroadOrderStriveResult.parseFromResponse(reply);
            // An unparseable reply is treated as a passing failure and polled again in 3 s.
            if (result == null) {
                log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (empty result)");
                retryQuery(3000L);
                return;
            }

            // Fills in the tracked order's ID, so the callbacks receive an ID even when the server
            // omits it.
            if (TextUtil.isBlankText(result.getOrderID())) {
                // result里面orderID可能为空
                result.setOrderID(order.mOid);
            }
            StriveOrderResultCode code = result.getStriveOrderResultCode();
            if (code == StriveOrderResultCode.SUCCESS) {
                if (callback != null) {
                    callback.onStriveSucceed(result);
                }
            } else if (code == StriveOrderResultCode.STRIVED_ORDER) {
                fillOrder(result);
                if (callback != null) {
                    callback.onOrderStrived(result);
                }
            } else if (code == StriveOrderResultCode.ORDER_CANCEL) {
                if (callback != null) {
                    callback.onOrderCanceled(result);
                }
            } else if (code == StriveOrderResultCode.WAIT) {
                // WAIT is the only code that keeps polling; the other codes notify the callback
                // and stop polling, though serving stays true until stop().
                retryQuery(3000L);
            } else {
                // Unknown codes go to onGetOtherStriveResult; the null checks cover a listener
                // that has already been cleared.
                if (callback != null) {
                    callback.onGetOtherStriveResult(result);
                }
            }
        }

        @Override
        public void onReceiveError(String serialId, BaseNetResponse baseNetResponse) {
            if (serving) {
                log(LOG_PREFIX + getClass().getSimpleName()
                        + " onReceiveError -> queryOrderStriveStatus");
                retryQuery(3000L);
            }
        }
    }
}
