/*
 * Sends a strive request for an invite order and turns the server's reply into one of four
 * listener callbacks. start caches the order, stores the view and listener, sets serving and sends
 * the request with striveCallback, which passes replies to its own StriveResponseCallback. A WAIT
 * result or a network error schedules statusQueryTask after 3 seconds. That task sends a status
 * query whose replies go to queryCallback and are handled by the same logic, so polling continues
 * until a non-WAIT answer arrives or reset is called. reset clears serving, drops the listener,
 * removes the pending task and cancels both requests, and replies that arrive after that are
 * ignored.
 */
package com.didi.sdk.business.core.sfc.home.util.invite;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.StriveOrderTracker;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz;
import com.didi.sdk.business.core.sfc.home.model.SFCInviteOrderStriveResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class SFCInviteOrderStriver {

    public static final String TAG = "SFCInviteOrderStriver -> ";

    /**
     * Set by start and cleared by reset, so every callback path checks it for null before use.
     */
    public StriveListener listener;
    /**
     * Target order for requests and polls; reset does not clear it.
     */
    public InviteOrderView view;
    public interface StriveListener {
        void onStriveSuccess(SFCInviteOrderStriveResult result);

        void onStrivedOrder(SFCInviteOrderStriveResult result);

        void onOrderCancel(SFCInviteOrderStriveResult result);

        void onStriveOther(SFCInviteOrderStriveResult result);
    }

    /**
     * One handling path for both the initial strive reply and every status-query reply.
     */
    public class StriveResponseCallback implements NetRequestCallback<String> {
        public SFCInviteOrderStriveResult result;

        /**
         * The token is not read; this constructor only delegates to the no-argument one, and
         * callers here pass null.
         */
        public StriveResponseCallback(ConstructorToken token) {
            this();
        }

        public StriveResponseCallback() {

        }

        @Override
        public void onReceiveResponse(String request, String response) {
            // Drops replies that arrive before start or after reset.
            if (!serving) {
                log(TAG + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }

            // Removes any poll still scheduled, so a final result does not lead to another query;
            // WAIT schedules a new one below.
            Schedulers.removeCallbacks(statusQueryTask);

            result = parseStriveResult(response);
            // If the reply has no order id, the view's id is filled in so the tracker and
            // listeners get the target order's id.
            if (TextUtil.isEmpty(result.getOrderID())) {
                result.setOrderID(view.getOrderId());
            }

            StriveOrderResultCode code = result.getStriveOrderResultCode();
            if (code == StriveOrderResultCode.SUCCESS) {
                StriveOrderTracker.getInstance().onStriveSuccess(result.getOrderID());
                if (listener != null) {
                    listener.onStriveSuccess(result);
                }
            } else if (code == StriveOrderResultCode.STRIVED_ORDER) {
                if (listener != null) {
                    listener.onStrivedOrder(result);
                }
            } else if (code == StriveOrderResultCode.ORDER_CANCEL) {
                if (listener != null) {
                    listener.onOrderCancel(result);
                }
            } else if (code == StriveOrderResultCode.WAIT) {
                // WAIT means the outcome is still pending: poll again in 3000 ms and do not notify
                // the listener yet.
                postStatusQuery(3000L);
            } else {
                if (listener != null) {
                    listener.onStriveOther(result);
                }
            }

        }

        @Override
        public void onReceiveError(String request, BaseNetResponse error) {
            if (serving) {
                log(TAG + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
                // Errors also retry with a poll after 3 seconds; retryCount is only used in the
                // log message.
                postStatusQuery(3000L);
            }
        }
    }

    /**
     * Parses the body and derives resultCode from errno. If the full model fails, the body is
     * parsed again as BaseNetResponse just to read errno, and the model stays empty. If that also
     * fails, for example on a null or non-JSON body, the result is OTHER. Example: errno 0 gives
     * SUCCESS, errno 15011 gives WAIT so the caller polls again, and any unlisted nonzero errno
     * gives OTHER.
     */
    public static SFCInviteOrderStriveResult parseStriveResult(String response) {
        SFCInviteOrderStriveResult model;
        int type;
        try {
            model = new Gson().fromJson(response, SFCInviteOrderStriveResult.class);
            type = model.errno;
        } catch (Exception e) {
            Logger2.getLogger().info(TAG + "Failed to parseFromResponseOfStriveRequest. " + e.getMessage());
            model = new SFCInviteOrderStriveResult();
            try {
                BaseNetResponse r = new Gson().fromJson(response, BaseNetResponse.class);
                type = r.errno;
            } catch (JsonSyntaxException | NullPointerException e1) {
                model.resultCode = StriveOrderResultCode.OTHER;
                return model;
            }
        }
        
        if (type != 0) {
            switch (type) {
            case 15004:
                model.resultCode = StriveOrderResultCode.STRIVED_ORDER;
                break;
            case 15005:
                model.resultCode = StriveOrderResultCode.ORDER_CANCEL;
                break;
            case 15011:
                model.resultCode = StriveOrderResultCode.WAIT;
                break;
            default:
                model.resultCode = StriveOrderResultCode.OTHER;
                break;
            }
        } else {
            model.resultCode = StriveOrderResultCode.SUCCESS;
        }

        return model;
    }

    /**
     * Handles status-query replies; as an inner-class instance it reads this striver's serving,
     * view and listener.
     */
    public final StriveResponseCallback queryCallback = new StriveResponseCallback(null);

    public class ResponseForwarder implements NetRequestCallback<String> {

        /**
         * Separate handler for the strive reply, so its result field is kept apart from
         * queryCallback's.
         */
        public final StriveResponseCallback callback = new StriveResponseCallback(null);

        @Override
        public void onReceiveResponse(String request, String response) {
            callback.onReceiveResponse(request, response);
        }

        @Override
        public void onReceiveError(String request, BaseNetResponse error) {
            callback.onReceiveError(request, error);
        }
    }

    /**
     * Passed to sendStriveRequest, which takes a ResponseForwarder rather than the bare callback.
     */
    public final ResponseForwarder striveCallback = new ResponseForwarder();

    /**
     * Handle from the net layer, kept so reset can cancel the running status query.
     */
    public Object queryRequestId;

    /**
     * Handle of the strive request, cancelled by reset if still set.
     */
    public Object striveRequestId;

    public final Runnable statusQueryTask = new Runnable() {
        @Override
        public void run() {
            // 未设置目标订单时不查询
            if (view == null) {
                return;
            }

            log(TAG + "doQueryStriveStatus");

            // Each run overwrites the previous handle, so reset cancels only the latest query.
            queryRequestId = SFCHomeBiz.queryStriveStatus(view, queryCallback);
        }
    };

    /**
     * Counts scheduled polls for logging; reset does not clear it, so it keeps growing across
     * starts.
     */
    public int retryCount = 0;

    public boolean serving;

    public void reset() {
        // A second reset, or a reset before start, does nothing.
        if (serving) {
            serving = false;
            listener = null;
            // Removes the delayed poll first so it cannot start a new query after the stop.
            Schedulers.removeCallbacks(statusQueryTask);
            if (striveRequestId != null) {
                NetRequestManager.getInstance().cancelRequest(striveRequestId);
                striveRequestId = null;
            }
            if (queryRequestId != null) {
                NetRequestManager.getInstance().cancelRequest(queryRequestId);
                queryRequestId = null;
            }
        }
    }

    public final void postStatusQuery(long delay) {
        retryCount++;
        logMessage(TAG + "queryOrderStriveStatus retry count: " + retryCount);
        // A delay of zero or less posts at once; callers here always pass 3000.
        if (delay <= 0) {
            Schedulers.post(statusQueryTask);
        } else {
            Schedulers.postDelayed(statusQueryTask, delay);
        }
    }

    public void start(@NonNull InviteOrderView view, 
                     @NonNull StriveListener callback) {
        // 缓存订单信息
        BroadOrderBusinessService.getInstance().getOrderCache().saveOrder(view.getOrder());
        this.view = view;
        this.listener = callback;
        // serving is set before the request goes out so the reply handler accepts the response.
        serving = true;
        striveRequestId = sendStriveRequest(view, striveCallback);
        StriveOrderTracker.getInstance().onStriveStart(view.getOrderId());
    }

    public boolean isServing() {
        return serving;
    }

    /**
     * Returns the handle that reset later passes to cancelRequest.
     */
    public Object sendStriveRequest(@NonNull InviteOrderView view, ResponseForwarder callback) {
        return SFCHomeBiz.createInvite(view, callback);
    }

    /**
     * Both logging helpers write at info level through Logger2.
     */
    public static void log(String msg) {
        logMessage(msg);
    }

    public static void logMessage(String msg) {
        Logger2.getLogger().info(msg);
    }
}
