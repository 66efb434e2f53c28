/*
 * Drives the card that asks the driver to accept or reject a passenger's change of destination. A
 * receiver registered in onCreate gets each modify request: a valid one is stored, bound to the
 * view, shown, and starts a countdown. The driver's agree or reject tap, or the countdown reaching
 * zero, goes through sendReply, which sends one reply at a time for the current order. Reply
 * results come back through SendReplyCallback and either confirm and dispatch the response or show
 * a toast and then hide the card or resume the countdown. A modify result message, or onDestroy,
 * cancels the request and the timer.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.api.ModifyDestinationBiz;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.util.PauseEnableLocalCountDownTimer;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.TrackUtil;

class ModifyDestinationPresenter extends IPresenter<IModifyDestinationCardView> implements PauseEnableLocalCountDownTimer.OnTimeTickCallback {

    public static final String LOG_PREFIX = "ModifyDestinationPresenter -> ";

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy, so both calls
     * refer to one receiver.
     */
    public final ModifyDestinationMsgReceiver receiver = new ModifyDestinationMsgReceiver();

    /**
     * Null when no countdown is running; each new request replaces it through startCountDown.
     */
    @Nullable
    public PauseEnableLocalCountDownTimer countDownTimer;

    /**
     * Set only by a valid modify request. Its oid and updateId identify the reply, and dismiss
     * leaves it in place.
     */
    @Nullable
    public RequestModifyDestinationModel requestModel;

    /**
     * Handle returned by the reply call. While it is non-null, sendReply refuses new replies. The
     * callbacks or cancelPendingRequest reset it to null.
     */
    public Object pendingRequest;


    public final ModifyDestinationCardComponent.VisibleController visibleController;

    public ModifyDestinationPresenter(Context context, @NonNull ModifyDestinationCardComponent.VisibleController visibleController) {
        super(context);
        this.visibleController = visibleController;
    }

    // CountDown-----------
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void restartCountDown() {
        if (countDownTimer != null) {
            countDownTimer.restart();
        }
    }

    private void pauseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    private void startCountDown(int showTimeInSeconds) {
        // Cancelling first stops an older timer from ticking on and firing a second automatic
        // reply.
        cancelCountDown();
        countDownTimer = new PauseEnableLocalCountDownTimer(showTimeInSeconds, this);
        countDownTimer.start();
    }

    // notifyRefuse And notifyConfirm-------------------
    private void notifyRefuse() {
        if (mView != null) {
            mView.onRefuse();
        }
    }

    public final void notifyConfirm() {
        if (mView != null) {
            mView.onConfirm();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ModifyDestinationHelper.registerReceiver(receiver);
    }

    /**
     * 发送回复请求
     *
     * @param acceptStatus 是否同意
     * @param trigger      发送方
     */
    public void sendReply(final int acceptStatus, final int trigger) {
        // The guards run in order: a reply in flight, then no request, then an order mismatch. Any
        // of them returns before the view or the timer is touched.
        if (pendingRequest != null) {
            Logger2.getInstance().log(LOG_PREFIX + "Cancel sendReply. (requesting)");
            return;
        }

        if (requestModel == null) {
            Logger2.getInstance().log(LOG_PREFIX + "Cancel sendReply. (empty mReqModifyModel)");
            return;
        }

        // A request for an order that is no longer current, or whose status is unknown, is
        // dropped. This keeps a stale card from answering for another order.
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null
                || !TextUtils.equals(requestModel.oid, order.mOrderId)
                || order.isUnknownStatus()) {
            Logger2.getInstance().log(LOG_PREFIX + "Cancel sendReply. (illegal order)");
            return;
        }

        // The view is told to refuse input and the timer holds its remaining time while the
        // network call is pending.
        notifyRefuse();
        pauseCountDown();

        ModifyDestinationBiz biz = new ModifyDestinationBiz();
        pendingRequest = biz.sendReply(requestModel.oid, requestModel.updateId, acceptStatus, trigger,
                new SendReplyCallback() {
                    @Override
                    public void onSuccess(@NonNull ModifyDestinationReplyResponse response) {
                        Logger2.getInstance().log(LOG_PREFIX + "onUpdateDestinationReplySuccess " + response);
                        // The handle is cleared before the view is notified, so a new reply is
                        // possible again from this point.
                        pendingRequest = null;
                        notifyConfirm();

                        ModifyDestinationHelper.dispatchModifyReply(response);
                    }

                    @Override
                    public void onFailure(@Nullable ModifyDestinationReplyResponse model) {
                        Logger2.getInstance().log(LOG_PREFIX + "onUpdateDestinationReplyFail " + model);
                        pendingRequest = null;
                        notifyConfirm();

                        String toastMessage = (model == null || TextUtil.isBlankText(model.errmsg))
                                ? mContext.getString(R.string.hh_main_driver_sdk_local_err_network)
                                : model.errmsg;
                        BusinessManager.getInstance().showToast(toastMessage);

                        // Trigger 2 is the countdown-expiry path from onTick. A failed automatic
                        // reply hides the card. A failed tap resumes the countdown so the driver
                        // can try again.
                        if (trigger == 2) {
                            visibleController.hide();
                        } else {
                            restartCountDown();
                        }
                    }
                });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates. For example, 4999 ms shows 4, and 999 ms gives 0, which
        // shows 0 and sends an automatic agree with trigger 2.
        int countDownInSeconds = (int) (millisUntilFinished / 1000);
        if (countDownInSeconds > 0) {
            mView.updateCountdown(countDownInSeconds);
        } else {
            mView.updateCountdown(0);
            sendReply(1, 2);
        }
    }

    /**
     * Accept status 1 with trigger 1 marks a driver tap. Tracking runs even when sendReply
     * returned early.
     */
    public void onAgreeClick() {
        // 同意
        sendReply(1, 1);
        TrackUtil.trackAgreeClick(requestModel != null ? requestModel.oid : null);
    }

    /**
     * Accept status 2 with trigger 1. The oid passed to tracking is null if no request was ever
     * shown.
     */
    public void onRejectClick() {
        // 拒绝
        sendReply(2, 1);
        TrackUtil.trackRejectClick(requestModel != null ? requestModel.oid : null);
    }

    /**
     * A new biz instance cancels the stored handle. The callback for that request is then not
     * expected to clear the field, so it is cleared here.
     */
    public final void cancelPendingRequest() {
        if (pendingRequest != null) {
            ModifyDestinationBiz biz = new ModifyDestinationBiz();
            biz.cancelRequest(pendingRequest);
            pendingRequest = null;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first, so no new request can restart the timer after it is
        // cancelled below.
        ModifyDestinationHelper.unregisterReceiver(receiver);
        cancelPendingRequest();
        cancelCountDown();
        super.onDestroy();
    }

    // 处理提单应答消息的回调
    public class ModifyDestinationMsgReceiver extends ModifyDestinationHelper.ModifyDestinationReceiver {

        @Override
        public void onModifyResult(@NonNull ModifyDestinationResultModel resultModel) {
            // With no view attached, the message is only logged and the card state is left
            // unchanged.
            if (mView == null) {
                Logger2.getInstance().log(LOG_PREFIX + "Failed to handle onGetModifyResult. (mView is null)");
                return;
            }

            dismiss();
        }

        @Override
        public void onModifyRequest(@NonNull RequestModifyDestinationModel model) {
            if (mView == null) {
                Logger2.getInstance().log(LOG_PREFIX + "Failed to handle onRequestModify. (mView is null)");
                return;
            }

            // A request with no display time or no content closes the card instead of showing it.
            if (model.showTimeInSeconds <= 0 || !model.hasContent()) {
                dismiss();
            } else {
                // The model is stored before binding and starting the timer, so a tap or tick
                // right after show finds it.
                requestModel = model;
                TrackUtil.trackModifyCardShow(model.oid);
                mView.bindModel(model);
                startCountDown(model.showTimeInSeconds);
                visibleController.show();
            }
        }

        /**
         * Cancels the in-flight reply and re-enables the view before stopping the timer and hiding
         * the card.
         */
        public final void dismiss() {
            cancelPendingRequest();
            notifyConfirm();
            cancelCountDown();
            visibleController.hide();
        }
    }

    /**
     * Maps network outcomes onto two cases. A reply counts as success only when it is non-null,
     * errno is 0 and data is present.
     */
    public static abstract class SendReplyCallback implements NetRequestCallback<ModifyDestinationReplyResponse> {

        @Override
        public void onReceiveResponse(String strResponseId, ModifyDestinationReplyResponse response) {
            if (response == null || response.errno != 0 || response.data == null) {
                onFailure(response);
            } else {
                onSuccess(response);
            }
        }

        @Override
        public void onReceiveError(String strResponseId, BaseNetResponse errno) {
            // A transport error carries no reply body, so onFailure gets null, and the toast falls
            // back to the network error string.
            onFailure(null);
        }

        /**
         * 发送回复成功
         */
        public abstract void onSuccess(@NonNull ModifyDestinationReplyResponse response);

        /**
         * 发送回复失败
         *
         * @param response 失败原因为-网络错误时为空
         */
        public abstract void onFailure(@Nullable ModifyDestinationReplyResponse response);
    }
}
