/*
 * Drives the driver's trip-end page: it binds trip-end info into either a detail view or a cancel
 * view, runs a pausable countdown that auto-continues the order when it reaches zero, and routes
 * help and continue actions through face or voice verification, a pop-up or a direct continue.
 * Continuing goes through performContinueOrder, which starts the driver off when offline, then
 * finishTripEnd, which finishes the activity and resets serving state. Pause state is shared
 * through a TempStore flag keyed by COUNTDOWN_PAUSE_RELATED and toggled by EventBus events and
 * dialogs. onCreate must run before the broadcast and event handlers can fire, and onDestroy
 * undoes that registration and stops the timer.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.BusinessRequestSender;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.FaceVerifyApi;
import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ToggleManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TempStore;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.modifydestination.util.PauseEnableLocalCountDownTimer;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.CountdownStatusChange;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.orderflow.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.util.StringUtil;

import app.AppHolder;
import app.serving.ServingDelegate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the timer's tick callback as well as the view's presenter, so every countdown step
 * arrives in onTick below.
 */
public class TripEndDetailPresenter implements TripEndContract.DetailPresenter, PauseEnableLocalCountDownTimer.OnTimeTickCallback {

    public static final String LOG_PREFIX = "TripEndDetailPresenter -> ";
    /**
     * These three actions are the only ones the local receiver registered in onCreate listens for;
     * any other action is ignored by its switch.
     */
    public static final String FINISH_OR_CONTINUE_ORDER_ACTION = "FINISH_OR_CONTINUE_ORDER_ACTION";
    public static final String ACTION_FINISH_TRIP_END_PAGE = "action_finish_trip_end_page";
    // needStartOff
    public static final String PARAMS_NEED_START_OFF = "params_need_start_off";
    public static final String ACTION_FINISH_TRIP_END_PAGE_RESUME_COUNTDOWN = "action_finish_trip_end_page_resume_countdown";

    /**
     * Serves both as an event action string and as the TempStore key; while the key is present, a
     * countdown started in onRateClick is paused right after it starts.
     */
    public static final String COUNTDOWN_PAUSE_RELATED = "COUNTDOWN_PAUSE_RELATED";
    public static final String COUNTDOWN_RESUME_RELATED = "COUNTDOWN_RESUME_RELATED";


    /**
     * Null when no countdown exists; stopCountDown nulls it, and getReloadCountdownSeconds uses
     * its presence to tell a finished countdown from none at all.
     */
    public PauseEnableLocalCountDownTimer countDownTimer;
    /**
     * Holds the whole seconds last reported by onTick, or the starting seconds; resumeCountDown
     * refuses to restart once this reaches 0.
     */
    public int mSeconds = 0;
    public TripEndContract.TripEndPresenter tripEndPresenter;
    public TripEndContract.DetailView detailView;
    public TripEndContract.CancelView cancelView;
    public TripEndContract.SubView subView;

    /**
     * Chosen in the constructor from the view's type and left 0 when the view is neither kind;
     * onTick uses it to pick which view shows the countdown text.
     */
    public int viewMode;
    public static final int VIEW_MODE_DETAIL = 1;
    public static final int VIEW_MODE_CANCEL = 2;


    /**
     * A face or voice status equal to this value triggers a verification request; any other status
     * continues the order directly.
     */
    public static final int FACE_STATUS_REQUIRED = 4;
    public static final int VOICE_STATUS_REQUIRED = 4;


    /**
     * 延时自动继续订单
     */
    public final Runnable continueOrderTask = this::onAutoContinue;

    /**
     * 弹框回调，通知 listener
     */
    public static void notifyListener(FinishOrContinueListener listener, int t, int scheme, String s) {

        // The dialog's callback arguments are ignored, so any action on the reminder dialog runs
        // the listener.
        listener.onFinish();

    }

    /**
     * 在线状态补救开关
     */
    public static boolean isOnlineStatusRemedyEnabled() {
        // The toggle reads as disabled when no value for this key is known, since false is passed
        // as the default.
        return ToggleManager.getInstance().getToggle("hhdriver_trip_end_online_status_remedy", false).isEnabled();
    }

    private void onAutoContinue() {
        continueOrder();
    }

    private void finishActivity() {
        // Both the view and its activity are checked, so closing a page that is already detached
        // does nothing.
        if (subView != null && subView.getActivity() != null) {
            subView.getActivity().finish();
        }
    }

    public static void performContinueOrderOf(TripEndDetailPresenter presenter) {
        presenter.performContinueOrder();
    }

    public static void finishTripEndOf(TripEndDetailPresenter presenter) {
        presenter.finishTripEnd();
    }

    /**
     * The view's type decides the mode and which field is set; attach hands the view a back
     * reference. With a null view only the parent is stored and no view receives updates.
     */
    public TripEndDetailPresenter(TripEndContract.SubView view, TripEndContract.TripEndPresenter parent) {
        if (view != null) {
            subView = view;
            if (view instanceof TripEndContract.DetailView) {
                viewMode = VIEW_MODE_DETAIL;
                detailView = (TripEndContract.DetailView) view;
                detailView.attach(this);
            } else if (view instanceof TripEndContract.CancelView) {
                viewMode = VIEW_MODE_CANCEL;
                cancelView = (TripEndContract.CancelView) view;
                cancelView.attach(this);
            }
        }
        this.tripEndPresenter = parent;
    }

    @Override
    public void forceEndOff() {
        // Ends off with force and takes the driver offline, with source 1 and delay 20, then
        // closes the page at once without waiting for the result.
        OnlineStateBusinessServiceProvider.EndOffParams endOffParams =
                new OnlineStateBusinessServiceProvider.EndOffParams()
                        .setForce(true)
                        .setOffline(true)
        .setSource(1).setDelay(20);

        OnlineStateBusinessService.getInstance().endOff(endOffParams);
        // 结束当前订单
        finishTripEnd();


    }


    @Override
    public TripEndContract.TripEndPresenter getParent() {
        return tripEndPresenter;
    }

    /**
     * Pairs with onDestroy, which unregisters both the EventBus subscriber and the receiver added
     * here.
     */
    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);

        IntentFilter intentFilter = new IntentFilter(FINISH_OR_CONTINUE_ORDER_ACTION);
        intentFilter.addAction(ACTION_FINISH_TRIP_END_PAGE);
        intentFilter.addAction(ACTION_FINISH_TRIP_END_PAGE_RESUME_COUNTDOWN);
        LocalBroadcastManager.getInstance(AppEnvironment.getInstance().getAppContext())
                .registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {

        // Cancelling the delayed continue task and stopping the timer keeps either from acting on
        // the page after it is destroyed.
        EventBus.getDefault().unregister(this);

        LocalBroadcastManager.getInstance(AppHolder.getApplication()).unregisterReceiver(receiver);

        // 取消自动继续任务
        Schedulers.cancel(continueOrderTask);
        stopCountDown();
        // The shared pause flag belongs to this page and must not pause a later page's countdown.
        TempStore.getInstance().remove(TripEndDetailPresenter.COUNTDOWN_PAUSE_RELATED);
    }

    /**
     * Requires the presenter to have been built with a CancelView, since cancelView is otherwise
     * null.
     */
    public void showCancelView(@NonNull TripEndInfo tripEndInfo) {
        cancelView.showMessage(tripEndInfo.getOrderId(), tripEndInfo.getMessage());
        cancelView.showDetail(tripEndInfo.getTripEndDetail());
        cancelView.showDetailWithScene(tripEndInfo.getTripEndDetail(), getParent().getSceneCode());
        cancelView.showCustomerLink(tripEndInfo.getTripEndDetail().customerLink);
    }

    /**
     * Requires a DetailView; iScene is passed to the view as the label to show.
     */
    public void bindDetailView(@NonNull TripEndInfo tripEndInfo, int iScene) {
        detailView.showMessage(tripEndInfo.getOrderId(), tripEndInfo.getMessage());
        detailView.showSceneLabel(iScene);
        detailView.showDetail(tripEndInfo.getTripEndDetail());
        detailView.showPayInfo(tripEndInfo.getTripEndDetail());
        detailView.showCustomerLink(tripEndInfo.getTripEndDetail().customerLink);
    }

    @Override
    public void resumeCountDown() {
        // A countdown that already ticked down to 0 is never restarted, even if the timer object
        // still exists.
        if (countDownTimer != null && mSeconds > 0) {
            countDownTimer.restart();
            Logger2.getInstance().debug("TripEndDetailPresenter - resumeCountDown");

        }

    }

    @Override
    public void pauseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.pause();
            Logger2.getInstance().debug("TripEndDetailPresenter - pauseCountDown");
        }

    }

    /**
     * Gives the countdown a reload should reuse: remaining seconds when above 0, 1 when a timer
     * exists but has reached 0, and 0 when there is no timer. For example mSeconds 7 returns 7, a
     * finished timer returns 1, and a page whose countdown never started returns 0.
     */
    public int getReloadCountdownSeconds() {
        if (mSeconds > 0) {
            Logger2.getInstance().info(LOG_PREFIX + "getReloadCountdownSeconds use remain seconds = " + mSeconds);
            return mSeconds;
        }
        if (countDownTimer != null) {
            Logger2.getInstance().info(LOG_PREFIX + "getReloadCountdownSeconds use zero fallback, mSeconds = " + mSeconds);
            return 1;
        }
        Logger2.getInstance().info(LOG_PREFIX + "getReloadCountdownSeconds no reusable countdown, mSeconds = " + mSeconds);

        return 0;
    }

    @Override
    public void onCallClick() {
        finishTripEnd();
    }

    /**
     * Face verification takes priority over voice verification, which takes priority over the
     * pop-up.
     */
    @Override
    public void onHelpClick() {
        if (getParent().getTripEndInfo().getFace() != null) {
            handleFace();
        } else if (getParent().getTripEndInfo().getVoice() != null) {
            handleVoice();
        } else {
            showPopInfo();
        }
    }

    @Override
    public void onRetry() {
        // Pausing, setting the shared flag and cancelling the auto-continue task keep the order
        // from continuing on its own while the discard dialog is open.
        pauseCountDown();
        TempStore.getInstance().put(TripEndDetailPresenter.COUNTDOWN_PAUSE_RELATED, true);
        Schedulers.cancel(continueOrderTask);
        final TripEndDetailPresenter that = this;
        showDestRemindDialog(AppHolder.getApplication().getString(R.string.hh_main_trip_end_order_discard),
                that::discardOrder);


    }

    @Override
    public void onRateClick() {
        // A countdown starts only when the detail has a non-empty title and a positive number of
        // seconds; otherwise nothing changes.
        if (getParent() != null
                && getParent().getTripEndInfo().getTripEndDetail() != null
                && !StringUtil.isEmpty(getParent().getTripEndInfo().getTripEndDetail().countdownTitle)
                && getParent().getTripEndInfo().getTripEndDetail().countdownSeconds > 0) {
            // Stops any earlier timer first so only one countdown ticks at a time.
            stopCountDown();

            // 开始倒计时
            int seconds = getParent().getTripEndInfo().getTripEndDetail().countdownSeconds;
            // 倒计时的值
            mSeconds = seconds;
            countDownTimer = new PauseEnableLocalCountDownTimer(seconds, this);
            countDownTimer.start();
            // If another dialog has set the shared pause flag, the new countdown starts and is
            // paused at once, keeping its full remaining time.
            if (TempStore.getInstance().get(TripEndDetailPresenter.COUNTDOWN_PAUSE_RELATED) != null) {
                pauseCountDown();
            }
            Logger2.getInstance().debug("TripEndDetailPresenter - startCountDown, seconds = " + seconds);
        }
    }

    @Override
    public void onInvoiceClick() {
        if (getParent() != null && getParent().getTripEndInfo() != null) {
            SoterDetail.Face face = getParent().getTripEndInfo().getFace();
            // An autoJumpIn below 1000 schedules nothing, so the page then waits for the driver.
            if (face != null && face.autoJumpIn >= 1000) {
                Schedulers.postDelayed(continueOrderTask, face.autoJumpIn);
            }
        }
    }

    /**
     * Used as the voice verification callback: a refusal ends off with remedy parameters and
     * closes the page, while consent continues the order.
     */
    public final void onOnlineStatusResult(boolean isAgree) {
        if (!isAgree) {
            OnlineStateBusinessService.getInstance().endOff(
                    OnlineStateBusinessServiceProvider.EndOffParams.createRemedyEndOffParams());
            finishTripEnd();

        } else {
            performContinueOrder();
        }

    }

    /**
     * 上报在线状态不同意事件
     */
    public static void reportOnlineStatusDisagree() {
        EventTracker.getInstance().trackEvent("tech_trip_end_online_status_disagree");
    }

    /**
     * The shared pause flag set here is not cleared by this method; only a resume event or
     * onDestroy removes it.
     */
    @Override
    public void continueOrder() {
        // 暂停倒计时
        pauseCountDown();

        // 弹框不继续倒计时
        TempStore.getInstance().put(TripEndDetailPresenter.COUNTDOWN_PAUSE_RELATED, true);

        // Without a destination reminder the dialog is skipped and onHelpClick runs at once,
        // leading on to verification, the pop-up or a direct continue.
        showDestRemindDialog(AppHolder.getApplication().getString(
                R.string.hh_main_trip_end_order_dest_desc_done), this::onHelpClick);

    }

    public final void handleFace() {

        SoterDetail.Face face = getParent().getTripEndInfo().getFace();
        if (face != null && face.status == FACE_STATUS_REQUIRED) {
            // A non-empty guide page takes precedence: it is opened and the trip-end page closes
            // without sending any face request.
            if (!TextUtils.isEmpty(face.guidePage)) {
                FragmentPageResolver.getInstance().openPage(AppEnvironment.getInstance().getAppContext(), face.guidePage);
                finishTripEnd();
                return;
            }
            // The outcome arrives in onFaceVerifyResult, which decides between continuing and
            // ending off.
            BusinessRequestSender.getInstance().sendFaceRequest(new FaceVerifyApi.FaceVerifyRequest.Builder()
                            .setTitle(face.title)
                            .setContent(face.content)
                            .setBizCode(face.bizCode)
                            .setFaceSession(face.faceSession)
                            .build(),
                    this::onFaceVerifyResult);
        } else {
            performContinueOrder();
        }
    }

    public final void handleVoice() {
        SoterDetail.Voice voice = getParent().getTripEndInfo().getVoice();
        if (voice != null && voice.status == VOICE_STATUS_REQUIRED) {
            FaceVerifyApi.VoiceVerifyRequest request = new FaceVerifyApi.VoiceVerifyRequest();
            request.bizCode = voice.bizCode;
            request.voiceSession = voice.voiceSession;
            // The current account token goes with the voice session so the request is tied to the
            // signed-in driver.
            request.token = AccountManager.getInstance().getToken();
            BusinessRequestSender.getInstance().sendVoiceRequest(request, isAgree -> onOnlineStatusResult(isAgree));
        } else {
            performContinueOrder();
        }

    }


    /**
     * 继续接单：未在线时先出车，再结束页面
     */
    public final void performContinueOrder() {
        // 取消自动继续任务
        Schedulers.cancel(continueOrderTask);

        // Only an offline driver is started off; an online driver just leaves the page.
        if (!OnlineStateBusinessService.getInstance().isOnline()) {
            Logger2.getInstance().info("performOnContinueOrder：startOff");
            OnlineStateBusinessService.getInstance().startOff();
        }

        finishTripEnd();

    }

    public final void finishTripEnd() {
        // The activity is finished before the serving state is reset and the order is cancelled.
        finishActivity();

        clearServingState();
    }

    public final void discardOrder() {
        OnlineStateBusinessService.getInstance().endOffWithCallback(
                OnlineStateBusinessServiceProvider.EndOffParams.createDiscardEndOffParams(),
                new TripEndDetailPresenterOnlineStateListener(this));
    }

    /**
     * Resets the serving controller, then cancels the order with the trip-end message, or with an
     * empty message when no parent presenter exists.
     */
    public final void clearServingState() {

        ServingDelegate.getInstance().getController().reset(null);

        String message = "";
        if (tripEndPresenter != null) {
            message = tripEndPresenter.getTripEndInfo().getMessage();
        }
        OrderCancelManager.getInstance().cancelOrder(message);

    }

    public final void showPopInfo() {
        TripEndDetail.PopInfo popInfo = getParent().getTripEndInfo().getTripEndDetail().popInfo;
        // Without pop-up info the order continues directly, so the help button always leads
        // somewhere.
        if (popInfo == null) {
            performContinueOrder();
            return;
        }
        DialogManager.getInstance().showDialog(DriverApplication.getInstance(), popInfo.hookInfo, new DialogServiceProvider.DialogActionListener() {
            @Override
            public void onAction(int id, int action, @Nullable String value) {
                // Only button 1 with action 9 continues; button 2 resumes the paused countdown;
                // any other combination leaves both the page and the countdown as they are.
                if (id == 1 && action == 9) {
                    performContinueOrder();
                } else if (id == 2) {
                    // 继续倒计时
                    resumeCountDown();
                }
            }
        });
    }

    /**
     * 有目的地提醒时先弹框，否则直接回调
     */
    public final void showDestRemindDialog(String buttonName, FinishOrContinueListener listener) {

        String desRemind = "";

        if (getParent() != null && getParent().getTripEndInfo().getTripEndDetail() != null) {
            desRemind = getParent().getTripEndInfo().getTripEndDetail().destRemind;
        }

        if (StringUtil.isEmpty(desRemind) || detailView == null) {
            listener.onFinish();
            return;
        }

        DialogServiceProvider.DialogInfo.Builder builder = buildDialogInfo(buttonName, desRemind);
        DialogManager.getInstance().showDialog(detailView.getActivity(),
                builder.build(),
                ((t, scheme, s) -> TripEndDetailPresenter.notifyListener(listener, t, scheme, s)));

        // Clearing the reminder after the dialog is shown means later calls skip straight to the
        // listener.
        getParent().getTripEndInfo().getTripEndDetail().destRemind = null;

    }

    /**
     * Builds a cancelable dialog that carries the reminder text and a single enabled button
     * labelled with buttonName.
     */
    public final DialogServiceProvider.DialogInfo.Builder buildDialogInfo(String buttonName, String desRemind) {
        DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                .setMessage(desRemind)
                .setCancelable(true);
        DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder buttonBuilder = new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText(buttonName)
                .setEnabled(true).setType(2);

        builder.setButtonInfo(buttonBuilder.build());
        return builder;
    }

    /**
     * Runs on the main thread. A pause event sets the shared flag and pauses; a resume event
     * clears it and resumes; other or empty actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onDialogEvent(CountdownStatusChange event) {
        if (event == null) {
            return;
        }

        if (!StringUtil.isEmpty(event.action)) {
            if (COUNTDOWN_PAUSE_RELATED.equals(event.action)) {
                TempStore.getInstance().put(TripEndDetailPresenter.COUNTDOWN_PAUSE_RELATED, true);
                pauseCountDown();
            } else if (COUNTDOWN_RESUME_RELATED.equals(event.action)) {
                TempStore.getInstance().remove(TripEndDetailPresenter.COUNTDOWN_PAUSE_RELATED);
                resumeCountDown();
            }
        }
    }


    /**
     * Registered in onCreate for the three actions declared above.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }

                switch (action) {
                    // 继续接单 动作事件
                    case FINISH_OR_CONTINUE_ORDER_ACTION:
                        continueOrder();
                        break;
                    case ACTION_FINISH_TRIP_END_PAGE:
                        // A missing extra counts as false, so the page closes without starting the
                        // driver off.
                        boolean needStartOff = intent.getBooleanExtra(PARAMS_NEED_START_OFF, false);
                        if (needStartOff) {
                            performContinueOrder();
                        } else {

                            finishTripEnd();
                        }
                        break;
                    case ACTION_FINISH_TRIP_END_PAGE_RESUME_COUNTDOWN:
                        // 继续倒计时
                        resumeCountDown();
                        break;
                }
            }
        }
    };

    public interface FinishOrContinueListener {
        void onFinish();
    }


    /**
     * Integer division truncates: 4999 ms left shows 4 seconds, and 999 ms gives 0, which counts
     * as finished, clears the countdown text and calls continueOrder.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        int seconds = (int) (millisUntilFinished / 1000);
        mSeconds = seconds;
        if (seconds > 0) {

            if (viewMode == VIEW_MODE_DETAIL && detailView != null) {
                // countdownTitle is used as a format string with the remaining whole seconds as
                // its single argument.
                detailView.showCountdown(String.format(getParent().getTripEndInfo().getTripEndDetail().countdownTitle, seconds));
            } else {
                cancelView.showCountdown(String.format(getParent().getTripEndInfo().getTripEndDetail().countdownTitle, seconds));
            }
        } else {

            if (viewMode == VIEW_MODE_DETAIL && detailView != null) {
                detailView.showCountdown(null);
            } else {
                cancelView.showCountdown(null);
            }

            Logger2.getInstance().info(LOG_PREFIX + "countdown finish, auto continue order. viewMode = " + viewMode);

            continueOrder();
        }
    }

    /**
     * Nulling the field lets later checks treat the countdown as absent.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
            Logger2.getInstance().debug("TripEndDetailPresenter - stopCountDown");
        }
    }

    /**
     * On success the order continues on the calling thread; on failure the driver is ended off
     * with trip-end parameters and finishTripEnd is posted to the main thread.
     */
    public final void onFaceVerifyResult(FaceVerifyApi.FaceVerifyResult result) {
        if (result.isSuccess()) {
            performContinueOrder();
        } else {
            Logger2.getInstance().warn(LOG_PREFIX, "face verify fail, faceResultCode is " + result.faceResultCode);
            // 校验失败：收车并退出页面
            OnlineStateBusinessService.getInstance().endOff(
                    OnlineStateBusinessServiceProvider.EndOffParams.createTripEndOffParams());

            Schedulers.runOnMain(() -> finishTripEnd());
        }
    }


}
