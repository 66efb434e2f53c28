/*
 * Runs a payment page's network steps (pre-order info, password-set check, password payment and
 * pay-result polling) and hands each outcome to the view, tagged with a step code. Every callback
 * first checks isViewDetached and drops the result if the fragment is gone. doPoll records the
 * start time and queries the result. A pending result calls checkPollDue, which either polls at
 * once or posts a delayed POLLING message that PollingHandler turns into the next doPoll. Each
 * round raises pollingTimes by one. The loop ends on SUCCESS, FAIL, a failed request, or when
 * pollingTimes reaches maxPollingTimes.
 */
package app.payment.polling;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.hebe.HebePollingConfig;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.net.HebeCallback;
import com.garmetro.finance.hebe.net.HebeRequestManager;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.util.HebeLog;
import com.garmetro.finance.hebe.util.HebeTrackUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import paypage.PayInfo;
import paypage.PayPageProvider;
import payview.PayResultView;

/**
 * Description: 订单数据轮询逻辑类
 */
public class OrderPollingPresenter {

    /**
     * Step codes passed to setStep and to the view callbacks, so the view can tell which request a
     * result belongs to.
     */
    public static final byte PRE_ORDER_INFO = 0;
    public static final byte PWD_IS_SET = 1;
    public static final byte PWD_PAY = 2;
    public static final byte PAY_RESULT = 3;

    /**
     * Cleared only when the round limit is hit; while false, doPoll returns at once until
     * resetPolling sets it again.
     */
    public boolean polling = true;
    /**
     * A value of 0 makes doPoll report onPollingStart, so resetting it marks the next round as a
     * fresh start.
     */
    public int pollingTimes;
    /**
     * Elapsed-realtime timestamp taken when a result query starts; checkPollDue measures the wait
     * from it.
     */
    public long lastPollTime;

    /**
     * Held weakly so a pending request or message does not keep the page alive.
     */
    public WeakReference<PayResultView> viewRef;
    /**
     * Created in the constructor with Handler's no-argument form, which binds to the calling
     * thread's Looper, so the presenter must be built on a Looper thread.
     */
    public final PollingHandler pollHandler;

    public OrderPollingPresenter(PayResultView view) {
        viewRef = new WeakReference<>(view);
        pollHandler = new PollingHandler(this);
    }

    /**
     * @param payType      支付方式
     * @param payModuleId  支付渠道
     * @param payScene     签约场景
     * @param discount     券
     */
    public void pay(final int payType, final int payModuleId, final byte payScene, final HebeOrderInfo.Discount discount) {
        if (isViewDetached()) {
            return;
        }
        // The step is set before the request, so the view already knows the current step when any
        // callback arrives.
        viewRef.get().setStep(PWD_PAY);
        HebeRequestManager.getInstance().pay(payType, payModuleId, payScene, discount, new HebeCallback<HebeBaseResponse>() {
            @Override
            public void onSuccess(HebeBaseResponse data) {
                if (isViewDetached()) {
                    return;
                }
                // The base response is copied into a unified response holding only code and
                // message, so the view gets the same type for every step.
                HebeUnifyResponse<Object> response = new HebeUnifyResponse<>();
                response.errorCode = data.errorCode;
                response.errorMsg = data.errorMsg;
                viewRef.get().onRequestSuccess(response, PWD_PAY);
            }

            @Override
            public void onRpcFailure(HebeBaseResponse data) {
                if (isViewDetached()) {
                    return;
                }
                HebeUnifyResponse<Object> response = new HebeUnifyResponse<>();
                response.errorCode = data.errorCode;
                response.errorMsg = data.errorMsg;
                viewRef.get().onRequestFail(response, PWD_PAY);
            }

            @Override
            public void onError() {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestError(PWD_PAY);
            }
        });
    }

    /**
     * 查询uniqueOrderId（即orderId３）
     *
     * @return uniqueOrderId（即orderId３）
     */
    public final String getOrderId3() {
        if (HebeTask.getInstance() != null && HebeTask.getInstance().getPayParams() != null) {
            return HebeTask.getInstance().getPayParams().getOrderId();
        }
        // Empty when there is no task or no pay params.
        return "";
    }

    /**
     * 重置轮询位
     */
    public void resetPolling() {
        if (!polling) {
            polling = true;
        }
        pollingTimes = 0;
    }

    /**
     * @return View 是否不可用
     */
    public final boolean isViewDetached() {
        if (viewRef == null || viewRef.get() == null) {
            return true;
        }
        // The cast expects the view to be a Fragment; one that is not added, or is detached,
        // counts as detached.
        Fragment fragment = (Fragment) viewRef.get();
        return !fragment.isAdded() || fragment.isDetached();
    }

    /**
     * 查询九宫格支付密码是否设置
     */
    public void queryPwdIsSet() {
        if (isViewDetached()) {
            return;
        }
        HebeRequestManager.getInstance().queryPwdIsSet(new HebeCallback<HebeUnifyResponse>() {

            @Override
            public void onSuccess(HebeUnifyResponse data) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestSuccess(data, PWD_IS_SET);
            }

            @Override
            public void onRpcFailure(HebeUnifyResponse data) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestFail(data, PWD_IS_SET);
            }

            @Override
            public void onError() {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestError(PWD_IS_SET);
            }
        });
    }

    /**
     * 查询预支付信息
     */
    public void queryOrderInfo() {
        if (isViewDetached()) {
            return;
        }
        viewRef.get().setStep(PRE_ORDER_INFO);
        HebeRequestManager.getInstance().queryOrderInfo(new HebeCallback<HebeUnifyResponse<HebeOrderInfo>>() {
            @Override
            public void onSuccess(HebeUnifyResponse<HebeOrderInfo> data) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestSuccess(data, PRE_ORDER_INFO);
            }

            @Override
            public void onRpcFailure(HebeUnifyResponse<HebeOrderInfo> data) {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestFail(data, PRE_ORDER_INFO);
            }

            @Override
            public void onError() {
                if (isViewDetached()) {
                    return;
                }
                viewRef.get().onRequestError(PRE_ORDER_INFO);
            }
        });
    }

    /**
     * 在轮询间隔的基础上进行新的轮询任务
     */
    public final void checkPollDue() {
        // Example: with an interval of 3000 ms and a query started 1000 ms ago, diff is 2000 and
        // the next round is posted 2000 ms later; if the query itself took 3500 ms, diff is -500
        // and polling resumes at once.
        long diff = HebePollingConfig.pollingInterval -
                (SystemClock.elapsedRealtime() - lastPollTime);
        HebeLog.info("diff = %1s interval = %2s", diff, HebePollingConfig.pollingInterval);
        if (diff <= 0) {
            // The direct path skips PollingHandler, so the counter is raised here to keep one
            // increment per round either way.
            pollingTimes++;
            doPoll();
        } else {
            pollHandler.sendEmptyMessageDelayed(HebePollingConfig.POLLING, diff);
        }
    }

    @SafeVarargs
    public final void addParams(final String action, Map<String, Object>... paramPairArray) {
        Map<String, Object> params;
        // Only the first map is used and gets the extra keys in place; further maps are ignored.
        if (paramPairArray == null || paramPairArray.length == 0) {
            params = new HashMap<>();
        } else {
            params = paramPairArray[0];
        }
        // 添加打点券码字段(券id)
        if (viewRef != null && viewRef.get() != null) {
            // The cast expects the view to also implement PayPageProvider; the coupon id is added
            // only when pay info and discount exist.
            PayInfo mPayInfo = ((PayPageProvider) viewRef.get()).getPayInfo();
            if (mPayInfo != null) {
                HebeOrderInfo.Discount discount = mPayInfo.getDiscount();
                if (discount != null) {
                    params.put("coupon_id", discount.getRightsId());
                }
            }
        }
        // 添加打点支付页面来源
        params.put("payscene", HebeTask.getInstance().getPayParams() != null ? HebeTask.getInstance().getPayParams().getSourceScene() : "");
        HebeTrackUtil.trackEvent(action, params);
    }

    /**
     * 支付轮询，支付中则等间隔继续轮询，成功、失败或请求出错则停止轮询
     */
    public void doPoll() {
        //页面不可用或者轮询标志为false都不再轮询
        if (isViewDetached()) {
            return;
        }

        if (!polling) {
            return;
        }

        // Fires only for the first round after construction or a reset.
        if (pollingTimes == 0) {
            HebeLog.info("start polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s"
                    , pollingTimes, HebePollingConfig.pollingInterval, HebePollingConfig.maxPollingTimes, getOrderId3());
            viewRef.get().onPollingStart();
        }

        // Rounds with counts 0 to max-1 each send a query, so at most maxPollingTimes queries go
        // out; for example, with a limit of 10 the eleventh call stops polling without a query.
        if (pollingTimes >= HebePollingConfig.maxPollingTimes) {
            HebeLog.info("stop polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s"
                    , pollingTimes, HebePollingConfig.pollingInterval, HebePollingConfig.maxPollingTimes, getOrderId3());
            viewRef.get().onPollingStop();
            polling = false;
            return;
        }
        // Stamped before the request, so the interval includes network time rather than being
        // added after it.
        lastPollTime = SystemClock.elapsedRealtime();
        viewRef.get().setStep(PAY_RESULT);
        HebeRequestManager.getInstance().queryPayResult(new HebeCallback<HebeUnifyResponse<HebePayResult>>() {

            @Override
            public void onSuccess(HebeUnifyResponse<HebePayResult> data) {
                if (isViewDetached()) {
                    return;
                }
                HebePayResult response = data.data;
                String payResultCode = response.getPayResultEnum();
                // SUCCESS and FAIL are both final and both reach onRequestSuccess; the view tells
                // them apart from the data. Polling stops because no next round is scheduled, and
                // resetPolling zeroes the counter for a later run.
                if ("SUCCESS".equals(payResultCode)) {
                    // 支付成功，停止轮询
                    resetPolling();
                    viewRef.get().onRequestSuccess(data, PAY_RESULT);
                } else if ("FAIL".equals(payResultCode)) {
                    // 支付失败，停止轮询
                    resetPolling();
                    viewRef.get().onRequestSuccess(data, PAY_RESULT);
                } else {
                    // 支付中：继续轮询
                    checkPollDue();
                }
            }

            @Override
            public void onRpcFailure(HebeUnifyResponse<HebePayResult> data) {
                if (isViewDetached()) {
                    return;
                }
                // A failed request also ends the loop and resets the counter, so a later doPoll
                // starts a fresh run.
                resetPolling();
                viewRef.get().onRequestFail(data, PAY_RESULT);
            }

            @Override
            public void onError() {
                if (isViewDetached()) {
                    return;
                }
                resetPolling();
                viewRef.get().onRequestError(PAY_RESULT);
            }
        });
    }

    /**
     * Static and weakly referencing the presenter, so a queued message does not keep the presenter
     * or its view alive.
     */
    public static class PollingHandler extends Handler {
        public WeakReference<OrderPollingPresenter> presenterRef;

        public PollingHandler(OrderPollingPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (presenterRef.get() == null) {
                return;
            }
            // Only POLLING messages start a round; other message codes are ignored.
            if (msg.what == HebePollingConfig.POLLING) {
                presenterRef.get().pollingTimes++;
                presenterRef.get().doPoll();
            }
        }
    }
}
