/*
 * Keeps the driver's online state for the process and drives the requests that bring the driver
 * online (start off) and offline (end off). Each request shows a loading dialog and sends a
 * set-online-status call through OnlineStatusBiz. Its callback then updates the online flag, the
 * notification and location reporting before telling every registered listener through its
 * CarStatusAdapter. Non-success replies go to CarStatusInterceptProcessor, whose confirm or cancel
 * outcome is forwarded as an end-off or start-off result. All state lives on the instance from
 * getInstance, and endOffInProgress stays true from endOff until its reply or error arrives.
 */
package com.didi.sdk.business.core.carstatus;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppHolder;
import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.api.BusinessRegistry;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.LoadingDialogManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.RequestTypes;
import com.didi.sdk.business.api.SessionManager;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.RedEnvelopeServiceProvider;
import com.didi.sdk.business.core.home.api.HomeStatusHelper;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tools.ForegroundNotifier;
import com.didi.sdk.tools.utils.SystemUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import app.serving.ServingDelegate;

import resolver.FragmentTitleResolver;

import org.jetbrains.annotations.NotNull;

import component.ComponentFactory;

/**
 * 司机收车 & 出车
 */
class CarStatusManager {

    /**
     * Broadcast actions that the two register methods subscribe receivers to; nothing in this
     * class sends them.
     */
    public static final String actionCarStatusOff = "action_car_status_off";
    public static final String actionStartOffSuccess = "action_start_off_success";

    /**
     * Timeout handed to LoadingDialogManager.show by both requests, in whatever unit that manager
     * expects.
     */
    public static final long LOADING_TIMEOUT = 20;
    public static CarStatusManager instance;

    /**
     * Keyed by the original listener's hashCode, so removeListener finds a wrapping adapter by the
     * same key; two listeners with equal hash codes share one slot.
     */
    public final SparseArray<CarStatusAdapter> adapters = new SparseArray<>(10);
    public boolean online = false;

    /**
     * Set by endOff and cleared by EndOffListener on a reply or an error, before any other
     * handling.
     */
    public boolean endOffInProgress;

    public final CarStatusInterceptProcessor interceptProcessor = new CarStatusInterceptProcessor();

    private CarStatusManager() {
    }

    /**
     * Synchronized lazy creation so concurrent first calls still share one instance.
     */
    public static synchronized CarStatusManager getInstance() {
        if (instance == null) {
            instance = new CarStatusManager();
        }
        return instance;
    }

    public void startOff() {
        requestStartOff(null);
    }

    /**
     * The callback carries what to dispatch if the processor reports the driver's confirm or
     * cancel; the result is the processor's own.
     */
    public boolean interceptResponse(boolean onStartOff, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response, @Nullable Callback canceledCallback) {
        return interceptProcessor.process(onStartOff, response, canceledCallback);
    }

    public void addListener(ICarStatusListener listener) {
        if (listener != null) {
            // SparseArray.append behaves like put when the key is not larger than every existing
            // key, so re-adding a listener replaces its adapter instead of duplicating it.
            int key = listener.hashCode();
            // An adapter subclass is stored directly, keeping any overridden handle methods.
            if (listener instanceof CarStatusAdapter) {
                this.adapters.append(key, (CarStatusAdapter) listener);
            } else {
                this.adapters.append(key, new CarStatusAdapter(listener));
            }
        }
    }

    /**
     * 更新司机上下线状态
     */
    public void endOff(boolean checkBlock, @OnlineStateBusinessServiceProvider.EndOffCategory int endOffCategory, @OnlineStateBusinessServiceProvider.EndOffScene int endOffScene, boolean statusFlag, boolean autoEndOff, boolean withDialog, Map<String, String> needPassData) {
        // Raised before the request so isEndOffInProgress reads true while the loading dialog is
        // up.
        endOffInProgress = true;
        LoadingDialogManager.getInstance().show(BaseRawActivity.getCurrentActivity(), null, false, LOADING_TIMEOUT, null);
        // checkBlock picks FLAG_NEED_BLOCK (1) or FLAG_NOT_NEED_BLOCK (0); autoEndOff rides in the
        // listener so finishEndOff knows whether to show the stop-order toast.
        new OnlineStatusBiz().setOnlineStatus(OnlineStatus.FLAG_OFF_LINE_STATUS, checkBlock ? OperationType.FLAG_NEED_BLOCK : OperationType.FLAG_NOT_NEED_BLOCK, statusFlag, endOffCategory, endOffScene, withDialog, needPassData, new EndOffListener(autoEndOff));
    }

    /**
     * 司机是否在线
     */
    public boolean isOnline() {
        return online;
    }

    public boolean isEndOffInProgress() {
        return endOffInProgress;
    }

    public final void dispatchStartOffResult(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        // Walks from the last index down, so a listener that removes itself during its callback
        // does not shift entries still to be visited.
        for (int i = this.adapters.size() - 1; i >= 0; i--) {
            CarStatusAdapter adapter = this.adapters.valueAt(i);
            if (adapter != null) {
                adapter.handleStartOffResult(response);
            }
        }
    }

    public final void dispatchEndOffResult(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        // Same reverse walk as the start-off dispatch.
        for (int i = this.adapters.size() - 1; i >= 0; i--) {
            CarStatusAdapter adapter = this.adapters.valueAt(i);
            if (adapter != null) {
                adapter.handleEndOffResult(response);
            }
        }
    }

    public final void finishEndOff(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response, boolean isAutoEndOffModel) {
        // The flag is cleared before listeners are told, so a listener calling isOnline already
        // sees false.
        CarStatusManager.getInstance().setOnline(false);
        //结束位置上报
        LocationReportBusinessService.getInstance().updateStatus(10000);
        dispatchEndOffResult(response);

        // Only automatic end offs show the toast.
        if (isAutoEndOffModel) {
            ToastManager.getInstance().show(AppHolder.getInstance().getAppContext().getString(R.string.hh_carstatus_stop_order),
                    0);
        }
        Logger2.getLogger().info("endOff | success");

    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface OnlineStatus {
        int FLAG_OFF_LINE_STATUS = 0;
        int FLAG_ON_LINE_STATUS = 1;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface AutoEndOffType {
        int FLAG_HUMAN_END_OFF = 0;
        int FLAG_AUTO_END_OFF = 1;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface OperationType {
        /**
         * endOff maps checkBlock true to 1 and false to 0; requestStartOff always sends 0.
         */
        int FLAG_NEED_BLOCK = 1;
        int FLAG_NOT_NEED_BLOCK = 0;
    }


    /**
     * 更新司机在线状态
     *
     * @param online 司机是否在线
     */
    public void setOnline(boolean online) {
        // Going online brings up the foreground notifier and notification 4, going offline cancels
        // that same id, and the field is written last.
        if (online) {
            ForegroundNotifier.getInstance().show();
            ForegroundNotifier.getInstance().showNotification(4);
        } else {
            ForegroundNotifier.getInstance().cancelNotification(4);
        }
        this.online = online;
    }

    /**
     * 清楚所有监听器
     */
    public void clearAdapters() {
        this.adapters.clear();
    }

    /**
     * The reply goes to CarStateFlavor.handleOnlineStatus; errors are ignored and nothing here
     * changes.
     */
    public void fetchOnlineStatus() {
        new OnlineStatusBiz().getOnlineStatus(new NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse>() {
            @Override
            public void onReceiveResponse(String tag, OnlineStateBusinessServiceProvider.GetOnlineStatusResponse response) {
                CarStateFlavor.handleOnlineStatus(response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse baseResponse) {
            }
        });
    }

    /**
     * Uses the same hashCode key as addListener, so passing the original listener removes its
     * wrapping adapter.
     */
    public void removeListener(ICarStatusListener listener) {
        if (listener != null) {
            int key = listener.hashCode();
            this.adapters.remove(key);
        }
    }

    public final NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse>
            startOffCallback = new NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse>() {

        @Override
        public void onReceiveResponse(String tag, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
            // Tracked for every reply, with an empty value when the response is null.
            EventTracker.getTracker().track("dSetOnlineStatus-1",
                    response == null ? "" : String.valueOf(response.errno));
            // A null response notifies no listener and only dismisses the loading dialog.
            if (response != null) {
                if (response.errno == 0) {
                    // Online is set before dispatch so listeners already see isOnline true.
                    CarStatusManager.getInstance().setOnline(true);
                    //开始位置上报
                    LocationReportBusinessService.getInstance().updateStatus(9999);
                    dispatchStartOffResult(response);
                    Logger2.getLogger().info("startOff | success");
                    HomeStatusHelper.getInstance().refresh();
                    // Even after success is dispatched, a non-zero interceptData type still runs
                    // the intercept processor.
                    if (response.interceptData != null && response.interceptData.type != 0) {
                        interceptResponse(true, response, new HandleInterceptCallback(response));
                    }
                } else {
                    // Failure codes are not dispatched directly; listeners hear of them only if
                    // the processor calls HandleInterceptCallback.
                    interceptResponse(true, response, new HandleInterceptCallback(response));
                }

            }
            LoadingDialogManager.getInstance().dismiss();

        }

        @Override
        public void onReceiveError(String tag, BaseNetResponse response) {
            EventTracker.getTracker().track("dSetOnlineStatus-1",
                    response == null ? "" : String.valueOf(response.errno));
            // Network errors report failure with a null response before the toast.
            dispatchStartOffResult(null);
            LoadingDialogManager.getInstance().dismiss();
            if (response != null) {
                BusinessManager.getInstance().showToast(response.errmsg);
                Logger2.getLogger().info("startOff | errno |" + response.errno + "| errMsg: " + response.errmsg);
            }
        }
    };

    public void requestStartOff(final Map<String, String> putExtra) {
        // A BusinessRegistry request of the configured type must succeed before any status call is
        // sent.
        BusinessRegistry r = BusinessRegistry.getInstance();
        r.request(r.getConfig().getRequestType(), new RequestTypes.Listener() {
            @Override
            public void onSuccess(@NotNull RequestTypes.Result result) {
                // When the resolver is valid, session id, feature switch and location reporting
                // are set up first, then the status call goes out as FLAG_ON_LINE_STATUS without
                // blocking and replies to startOffCallback.
                if (FragmentTitleResolver.getInstance().isValid()) {
                    ForegroundNotifier.setSessionId(SessionManager.getInstance().getSessionId());
                    SystemUtils.Feature.Companion.setEnabled(AppHolder.getInstance().getAppContext(), true);
                    LocationReportBusinessService.getInstance().startReport();
                    LoadingDialogManager.getInstance().show(BaseRawActivity.getCurrentActivity(), null, false, LOADING_TIMEOUT, null);
                    new OnlineStatusBiz().setOnlineStatus(OnlineStatus.FLAG_ON_LINE_STATUS, OperationType.FLAG_NOT_NEED_BLOCK, false, 1, 0, false, putExtra, startOffCallback);
                } else {
                    // An invalid resolver reports failure to listeners, toasts its error message
                    // and then clears it.
                    dispatchStartOffResult(null);
                    BusinessManager.getInstance().showToast(FragmentTitleResolver.getInstance().getErrorMessage());
                    FragmentTitleResolver.getInstance().clearError();
                }
            }

            @Override
            public void onFailure(@NotNull RequestTypes.Result result) {
                dispatchStartOffResult(null);
            }
        });
    }

    public class EndOffListener implements NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> {

        public final boolean autoEndOff;

        public EndOffListener(boolean autoEndOff) {
            this.autoEndOff = autoEndOff;
        }

        @Override
        public void onReceiveResponse(String tag, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
            EventTracker.getTracker().track("dSetOnlineStatus-0",
                    response == null ? "" : String.valueOf(response.errno));
            endOffInProgress = false;
            if (response == null) {
                return;
            }
            // On success the state is finished and listeners told first; the intercept processor
            // then runs with a callback that does nothing.
            if (response.errno == 0) {
                finishEndOff(response, autoEndOff);
                interceptResponse(false, response, new EndOffNoInterceptCallBack());
                HomeStatusHelper.getInstance().refresh();
            } else if (response.errno == 118100) {
                FragmentActivity activity = AppHolder.getInstance().getTopActivity();
                RedEnvelopeServiceProvider redEnvelopeServiceProvider = ComponentFactory.getComponent(RedEnvelopeServiceProvider.class).get();
                if (redEnvelopeServiceProvider != null) {
                    redEnvelopeServiceProvider.createRedEnvelopeDialog(activity, response.interceptData,
                            (actionCode, currentType, content) -> handleRedEnvelopeResult(actionCode, currentType, content));
                }
            } else {
                // Other codes go to the intercept processor: a confirm dispatches an end-off
                // result and a cancel a start-off result.
                interceptResponse(false, response, new HandleInterceptCallback(response));
            }
            LoadingDialogManager.getInstance().dismiss();
        }

        @Override
        public void onReceiveError(String tag, BaseNetResponse response) {
            EventTracker.getTracker().track("dSetOnlineStatus-0",
                    response == null ? "" : String.valueOf(response.errno));
            endOffInProgress = false;
            dispatchEndOffResult(null);
            LoadingDialogManager.getInstance().dismiss();
            if (response != null) {
                BusinessManager.getInstance().showToast(response.errmsg);
                Logger2.getLogger().info("endOff | errno |" + response.errno + "| errMsg: " + response.errmsg);
            }
        }

        /**
         * Action 2 re-sends end off with a copy of the parameters stored on
         * OnlineStateBusinessService, if any; action 1 stops serving; other codes, currentType and
         * content are ignored.
         */
        public static void handleRedEnvelopeResult(int actionCode, int currentType, String content) {
            if (actionCode == 2) {
                OnlineStateBusinessServiceProvider.EndOffParams endOffParams = OnlineStateBusinessService.getInstance().getEndOffParams();
                if (endOffParams != null) {
                    OnlineStateBusinessServiceProvider.EndOffParams copy = OnlineStateBusinessServiceProvider.EndOffParams.copyOf(endOffParams);
                    OnlineStateBusinessService.getInstance().endOff(copy);
                }
            } else if (actionCode == 1) {
                ServingDelegate.getInstance().stopServing();
            }
        }
    }

    /**
     * Used after a successful end off, where listeners were already told, so both outcomes do
     * nothing.
     */
    public class EndOffNoInterceptCallBack implements Callback {
        @Override
        public void onConfirm(boolean isFromSwitch) {

        }

        @Override
        public void onCancel(boolean isFromSwitch) {

        }
    }

    /**
     * Confirm dispatches the stored response as an end-off result and cancel as a start-off
     * result; each adapter derives success from its errno.
     */
    public class HandleInterceptCallback implements Callback {

        public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response;

        public HandleInterceptCallback(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
            this.response = response;
        }

        @Override
        public void onConfirm(boolean isFromSwitch) {
            dispatchEndOffResult(response);

        }

        @Override
        public void onCancel(boolean isFromSwitch) {
            dispatchStartOffResult(response);

        }
    }


    public interface ICarStatusListener {
        void onStartOff(boolean success, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response);

        void onEndOff(boolean success, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response);
    }

    public static void registerCarStatusOffReceiver(BroadcastReceiver broadcastReceiver) {
        BroadcastUtil.registerReceiver(broadcastReceiver, CarStatusManager.actionCarStatusOff);
    }

    public static void registerStartOffSuccessReceiver(BroadcastReceiver broadcastReceiver) {
        BroadcastUtil.registerReceiver(broadcastReceiver, CarStatusManager.actionStartOffSuccess);
    }

}
