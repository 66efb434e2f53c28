/*
 * Pulls the full details of a broadcast order once one arrives, then turns the server's answer
 * into a single outcome for the Callback: the order is handed over, the driver's online state is
 * ended, or the pull fails. When the pull errors, returns no body or answers 15011, the puller
 * instead polls the order's strive status every 3000 ms through StriveStatusTask and
 * QueryStriveStatusCallback. Every callback and task first checks the shared BroadOrderCache and
 * does nothing once it is empty or already holds a result. The two request handles and the posted
 * runnables are the live state that release() clears.
 */
package com.didi.sdk.business.core.broadorder;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ContextServiceProvider;
import com.didi.sdk.business.api.InterceptPageManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.util.BroadCacheApollo;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;

class BroadOrderPuller {

    public static final String LOG_PREFIX = "BroadOrderPuller -> ";

    public final Runnable pullRunnable = BroadOrderPuller::noop;

    public static void noop() { }

    /**
     * Outcomes are reported here; onPullFailed gets a strive result only when the strive-status
     * query answers with an errno other than 0 or 15011, and null for every failure in the pull
     * stage.
     */
    public interface Callback {

        void onPullFinished();

        void onPullFailed(BroadOrderPuller puller, @Nullable BroadOrderStriveResult striveResult);

        void onOrderAvailable(BroadOrderPuller puller, BroadOrder broadOrder);
    }

    @NonNull
    public final BroadOrderCache orderCache;
    @NonNull
    public final Callback callback;

    public final PullOrderRequestCallback pullCallback = new PullOrderRequestCallback();
    public final StriveStatusTask striveStatusTask = new StriveStatusTask();
    /**
     * Handles returned by BroadOrderBiz for the pull and strive-status requests; a non-null handle
     * is what cancelPendingRequests cancels and what hasPendingHandles reports.
     */
    public Object pullHandle;
    public Object striveHandle;

    public static void log(String msg) {
        Logger2.l().info(msg);
    }

    public BroadOrderPuller(@NonNull BroadOrderCache orderCache, @NonNull Callback callback) {
        this.orderCache = orderCache;
        this.callback = callback;
    }

    /**
     * Keeping the returned handle lets cancelPendingRequests abort this pull later; pullRunnable
     * is then posted after 15000 ms for fixed-delay orders, otherwise after the delay read from
     * BroadCacheApollo.
     */
    public void handleBroadOrderReceived(@NonNull BroadOrder broadOrder) {
        log(LOG_PREFIX + "handleBroadOrderReceived -> start pull order " + broadOrder.mOid);
        pullHandle = BroadOrderBiz.pullBroadOrder(broadOrder, pullCallback);
        if (broadOrder.useFixedPullDelay()) {
            Schedulers.postDelayed(pullRunnable, 15000L);
        } else {
            Schedulers.postDelayed(pullRunnable, BroadCacheApollo.getPullDelay());
        }
    }

    public boolean hasPendingHandles() {
        return pullHandle != null || striveHandle != null;
    }

    /**
     * Each handle is set to null after cancelling, so a second call does nothing and
     * hasPendingHandles then returns false.
     */
    public final void cancelPendingRequests() {
        if(pullHandle != null) {
            BroadOrderBiz.cancelRequest(pullHandle);
            pullHandle = null;
        }
        if(striveHandle != null) {
            BroadOrderBiz.cancelRequest(striveHandle);
            striveHandle = null;
        }

    }

    /**
     * Call this to stop all activity: both queued runnables are removed from Schedulers first,
     * then any in-flight requests are cancelled.
     */
    public void release() {
        Schedulers.removeCallbacks(striveStatusTask);
        Schedulers.removeCallbacks(pullRunnable);
        cancelPendingRequests();
    }

    public class PullOrderRequestCallback implements NetRequestCallback<BroadOrderPullResponse> {

        @Override
        public void onReceiveResponse(String serialId, BroadOrderPullResponse response) {
            // Once the cache is empty or already has a result, the response is dropped and no
            // callback fires.
            if(orderCache.isEmptyOrHasResult()) {
                logMessage(LOG_PREFIX + "PullOrderRequestCallback onReceiveResponse -> cancel handle. (empty order cache || there is broadorder result)");
                return;
            }
            if(response != null) {
                handlePullResult(response);
            } else {
                // A null body is treated like a network error and falls back to strive-status
                // polling.
                transferToQueryStriveStatus();
            }
        }

        @Override
        public void onReceiveError(String serialId, BaseNetResponse response) {
            if(orderCache.isEmptyOrHasResult()) {
                logMessage(LOG_PREFIX + "PullOrderRequestCallback onReceiveError -> cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }
            transferToQueryStriveStatus();
        }

        public final void handlePullResult(@NonNull BroadOrderPullResponse response) {
            // With errno 15011 the strive status is polled after 3000 ms; with 0 the order is
            // handed over on a posted task; with 15100 and 15101 the online state is ended on a
            // posted task. For 15100, 15101 and any unknown code, onPullFailed runs at once,
            // before the posted end-off work.
            switch (response.errno) {
                case 15011: {
                    Schedulers.postDelayed(striveStatusTask, 3000L);
                    break;
                }

                case 15100: {
                    // This call runs before the post, so anything it sets on the response is
                    // already there when handleEndOff reads it.
                    FlavorBroadOrderManager.fillPullResponse(response);
                    Schedulers.post(() -> handleEndOff(response));
                    callback.onPullFailed(BroadOrderPuller.this, null);
                    break;
                }

                case 0: {
                    Schedulers.post(() -> handleBroadOrderResponse(response));
                    break;
                }
                case 15101: {
                    Schedulers.post(() -> reportEndOff(response));
                    callback.onPullFailed(BroadOrderPuller.this, null);
                    break;
                }
                default: {
                    logMessage(LOG_PREFIX + "handlePullResult unknown err code: " + response.errno);
                    callback.onPullFailed(BroadOrderPuller.this, null);
                }
            }
        }

        public final void handleBroadOrderResponse(BroadOrderPullResponse response) {
            // The cache decides whether the pulled order is taken; if it is refused, the failure
            // carries no strive result.
            if(orderCache.acceptBroadOrder(response.mBroadOrder)) {
                callback.onOrderAvailable(BroadOrderPuller.this, response.mBroadOrder);
            } else {
                callback.onPullFailed(BroadOrderPuller.this, null);
            }
        }

        /**
         * Ends the online state with a notice, then shows the dialog.
         */
        public final void handleEndOff(BroadOrderPullResponse response) {
            OnlineStateBusinessService.getInstance()
                    .endOff(OnlineStateBusinessServiceProvider.EndOffParams.withNotice(response.mEndOffScene));
            showEndOffDialog(response);
        }

        public final void showEndOffDialog(BroadOrderPullResponse response) {
            // A default dialog is built only when the server sent no intercept page. Its content
            // is errmsg, or the default string when errmsg is null or empty, and the same text is
            // used for TTS. The result is stored back on the response before it is shown.
            if (response.mInterceptPageInfo == null) {
                Resources resources = ContextServiceProvider.getInstance().getAppContext().getResources();
                String content = TextUtils.isEmpty(response.errmsg) ? resources.getString(R.string.hh_broadorder_end_off_default_content) : response.errmsg;
                response.mInterceptPageInfo = new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(resources.getString(R.string.hh_broadorder_end_off_notice))
                        .setContent(content)
                        .setTtsContent(content)
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setText(resources.getString(R.string.i_know))
                                .setHighlighted(true)
                                .setType(2)
                                .build())
                        .build();
            }
            InterceptPageManager.getInstance()
                    .showInterceptPage(ContextServiceProvider.getInstance().getCurrentContext(), response.mInterceptPageInfo);
        }

        /**
         * Unlike handleEndOff, this ends the online state without a notice and shows no dialog.
         */
        private void reportEndOff(BroadOrderPullResponse response) {
            OnlineStateBusinessService onlineStateBusinessService = OnlineStateBusinessService.getInstance();
            onlineStateBusinessService.endOff(OnlineStateBusinessServiceProvider.EndOffParams.withoutNotice(response.mEndOffScene));
        }
    }

    public static void logMessage(String message) {
        log(message);
    }

    /**
     * Shared by both pull callbacks for a failed or empty pull.
     */
    private void transferToQueryStriveStatus() {
        Schedulers.postDelayed(striveStatusTask, 3000L);
    }

    public class StriveStatusTask implements Runnable {

        public final QueryStriveStatusCallback queryCallback = new QueryStriveStatusCallback();

        @Override
        public void run() {
            // The guard is checked again here because the cache may change during the 3000 ms
            // before the task runs.
            if(orderCache.isEmptyOrHasResult()) {
                logMessage(LOG_PREFIX + "cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }
            logMessage(LOG_PREFIX + "StriveStatusTask run");
            // Any pull or earlier strive request is cancelled first, so after this only
            // striveHandle refers to a live request.
            cancelPendingRequests();
            BaseBroadOrder order = orderCache.getOrder();
            striveHandle = BroadOrderBiz.queryStriveStatus(order, queryCallback);
            // Fixed-delay orders get pullRunnable rescheduled for 15000 ms on each run; other
            // orders get no reschedule here.
            if(order.useFixedPullDelay()) {
                Schedulers.postDelayed(pullRunnable, 15000L /* 15 seconds */);
            }
        }
    }

    public class QueryStriveStatusCallback implements NetRequestCallback<String> {

        @Override
        public void onReceiveResponse(String serialId, String response) {
            if(orderCache.isEmptyOrHasResult()) {
                logMessage(LOG_PREFIX + "cancel handle QueryStriveStatusCallback response. (empty order cache || there is broadorder result)");
                return;
            }
            logMessage(LOG_PREFIX + "QueryStriveStatusCallback onReceiveResponse");
            // With errno 0 the cached order is handed over as available, and with 15011 another
            // query is posted after 3000 ms. For example, three 15011 replies in a row give
            // queries roughly 3, 6 and 9 seconds after the first one. Any other errno fails with
            // the parsed result.
            BroadOrderStriveResult result = BroadOrderStriveResult.parse(response);
            switch (result.errno) {
                case 0: {
                    callback.onOrderAvailable(BroadOrderPuller.this, orderCache.getOrder());
                    break;
                }

                case 15011: {
                    Schedulers.postDelayed(striveStatusTask, 3000L);
                    break;
                }

                default: {
                    callback.onPullFailed(BroadOrderPuller.this, result);
                }
            }
        }

        @Override
        public void onReceiveError(String serialId, BaseNetResponse response) {
            if(orderCache.isEmptyOrHasResult()) {
                logMessage(LOG_PREFIX + "QueryStriveStatusCallback onReceiveError -> cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }
            // A network error retries after 3000 ms, so polling goes on until a reply other than
            // 15011 arrives, the guard trips, or release() removes the task.
            Schedulers.postDelayed(striveStatusTask, 3000L);
        }
    }
}
