/*
 * Drives the trip-end screen: it keeps the order identity and scene in a shared TripEndInfo,
 * fetches the order's final detail over the network, and pushes the title bar and trip info into
 * the bound TripEndActivity. The constructor binds the view, onCreate registers the payment
 * receiver, and initOrder stores the ids and starts the first fetch through setScene. A successful
 * response stores the detail, resolves the displayed scene and redraws. A payment broadcast for
 * the same order triggers a new fetch. onDestroy cancels the pending request, unregisters the
 * receiver and drops the view, and every callback checks the view first, so results that arrive
 * late are ignored.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.api.LoadingHelper;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.CountdownStatusChange;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.SystemHelper;
import com.peltelin.driver.util.ToastHelper;
import com.peltelin.driver.util.TrackingHelper;

import org.greenrobot.eventbus.EventBus;

public class TripEndPresenter implements TripEndContract.TripEndPresenter {
    /**
     * Cached title, resolved lazily by getDisplayText and never cleared here, so a later scene
     * change keeps the first title.
     */
    public String displayText;
    public final BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!(context == null || intent == null || intent.getAction() == null)) {
                if ("ACTION_GET_PAYMENT".equals(intent.getAction())) {
                    String paidOrderId = intent.getStringExtra("params_oid");
                    // A missing extra reads as -1, which differs from 1, so a present payTypeText
                    // is toasted.
                    int payStatus = intent.getIntExtra("params_pay_status", -1);
                    String payTypeText = intent.getStringExtra("params_pay_type_txt");
                    // isSameOrder checks against the orderId stored by initOrder, so broadcasts
                    // for other orders are dropped.
                    if (!TripEndPresenter.this.tripEndInfo.isSameOrder(paidOrderId)) {
                        return;
                    }
                    Logger2.getInstance().info("onReceive ACTION_GOT_PAYMENT");
                    TripEndPresenter tripEndPresenter = TripEndPresenter.this;
                    // The fetch uses supportScene rather than scene, because resolveScene may have
                    // overwritten scene after the last response.
                    tripEndPresenter.setScene(tripEndPresenter.supportScene);
                    if (1 != payStatus && !TextUtils.isEmpty(payTypeText)) {
                        ToastHelper.showToast(payTypeText);
                    }
                }
            }
        }
    };
    /**
     * Final and shared with the fetch callbacks and the static accessors, so its detail is
     * replaced in place rather than reassigned.
     */
    public final TripEndInfo tripEndInfo = new TripEndInfo();
    /**
     * supportScene is the scene accepted by setSupportScene, while scene is what is shown and is
     * overwritten by each response; both start at 1.
     */
    public int supportScene = 1;
    public int scene = 1;

    public TripEndActivity view;

    /**
     * Only the latest fetch is kept, because each setScene overwrites this tag, so onDestroy
     * cancels only that one.
     */
    public Object requestTag;

    public TripEndPresenter(TripEndActivity tripEndActivity) {
        this.view = tripEndActivity;
        tripEndActivity.setPresenter(this);
    }

    /**
     * Writes scene alone: supportScene stays unchanged and no fetch or redraw follows.
     */
    public static void accessSetScene(TripEndPresenter presenter, int scene) {
        presenter.scene = scene;
    }

    public static void accessRefreshViews(TripEndPresenter presenter) {
        presenter.refreshViews();
    }

    public static int accessSupportScene(TripEndPresenter presenter) {
        return presenter.supportScene;
    }

    public static TripEndActivity accessView(TripEndPresenter presenter) {
        return presenter.view;
    }

    public static int accessScene(TripEndPresenter presenter) {
        return presenter.scene;
    }

    public static TripEndInfo accessTripEndInfo(TripEndPresenter presenter) {
        return presenter.tripEndInfo;
    }

    @Override
    public boolean isDetailScene() {
        return new TripEndController().isDetailScene(this.supportScene);
    }

    @Override
    public boolean setSupportScene(int scene) {
        // Only 1, 2 and 3 are accepted. For example, 4 logs, returns false and leaves both fields
        // as they were. No fetch is started here.
        if (1 == scene || 2 == scene || 3 == scene) {
            this.scene = scene;
            this.supportScene = scene;
            return true;
        }
        Logger2.getInstance().info("TripEndPresenter [setSupportScene] unknown " + scene);
        Logger2.getInstance().debug("TripEndPresenter [setSupportScene] unknown " + scene);
        return false;
    }

    @Override
    public void initOrder(@NonNull String orderId, int scene, String travelId) {
        this.tripEndInfo.setOrderId(orderId);
        this.tripEndInfo.setTravelId(travelId);
        // The given scene is only used as the request scene for this fetch, and supportScene keeps
        // its value. If the view is not yet bound, nothing is fetched.
        setScene(scene);
    }

    /**
     * The title bar is drawn before the trip info, and both are skipped once onDestroy has cleared
     * the view.
     */
    public final void refreshViews() {
        if (this.view != null) {
            updateTitleBar();
            updateTripEndInfo();
        }
    }

    public final View.OnClickListener createBackClickListener() {
        // A back handler is built only for history-detail scenes, and every other scene gets null.
        if (new TripEndController().isHistoryDetail(this.supportScene)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TripEndActivity tripEndActivity = TripEndPresenter.this.view;
                    if (tripEndActivity != null) {
                        tripEndActivity.finish();
                    }
                }
            };
        }
        return null;
    }

    public final View.OnClickListener createCustomerClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TripEndPresenter.this.view != null) {
                    String defaultLink = AppConfig.getInstance().getConfig().getDefaultLink();
                    String customerLink = TripEndPresenter.this.tripEndInfo.getTripEndDetail().customerLink;
                    Context context = view.getContext();
                    // The order detail's customerLink takes precedence over the app-wide default
                    // link.
                    if (!StringUtil.isEmpty(customerLink)) {
                        defaultLink = customerLink;
                    }
                    if (!StringUtil.isEmpty(defaultLink)) {
                        FragmentPageResolver.getInstance().openPage(context, defaultLink);
                    } else {
                        // The countdown is paused while the customer-service dialog is up, and
                        // resumed through the same event bus when the dialog reports an action.
                        EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_PAUSE_RELATED"));
                        SystemHelper.showCustomerServiceDialog(context, new SystemHelper.ActionCallback() {
                            @Override
                            public void onAction() {
                                EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_RESUME_RELATED"));
                            }
                        });
                    }
                    // Tracking fires in both branches, whether a page was opened or the dialog was
                    // shown.
                    TrackingHelper.clickOrderInfoIm(TripEndPresenter.this.view.getTrackingSource(), TripEndPresenter.this.getTripEndInfo().getOrderId(), TripEndPresenter.this.getTripEndInfo().getTravelId(), TripEndPresenter.this.getTripEndInfo().getStatus());
                }
            }
        };
    }

    public final void registerPaymentReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GET_PAYMENT");
        // Paired with the unregister in onDestroy, so the receiver lives from onCreate to
        // onDestroy.
        BroadcastUtil.registerReceiver(this.paymentReceiver, intentFilter);
    }

    public final void updateTitleBar() {
        TripEndActivity tripEndActivity = this.view;
        if (tripEndActivity != null) {
            tripEndActivity.initTitleBar(getDisplayText(), createBackClickListener(), createCustomerClickListener());
        }
    }

    public final void updateTripEndInfo() {
        TripEndActivity tripEndActivity = this.view;
        if (tripEndActivity != null) {
            tripEndActivity.showTripEndInfo(getScene(), this.tripEndInfo);
        }
    }

    @Override
    public int getScene() {
        return this.scene;
    }

    @Override
    public String getDisplayText() {
        // The title is resolved once, on the first call that finds it empty while a view is bound,
        // using the scene current at that moment.
        if (StringUtil.isEmpty(this.displayText) && this.view != null) {
            this.displayText = new TripEndController().resolveDisplayText(this.view, this.tripEndInfo.getFlowId(), getScene());
        }
        return this.displayText;
    }

    @Override
    public int getSceneCode() {
        return this.supportScene;
    }

    @Override
    public void onCreate() {
        registerPaymentReceiver();
    }

    @Override
    public void onDestroy() {
        // The request is cancelled before its tag is cleared, because a null tag would leave
        // nothing to cancel.
        NetRequestManager.getInstance().cancelRequest(this.requestTag);
        this.requestTag = null;
        LoadingHelper.getInstance().hide();
        BroadcastUtil.unregisterReceiver(this.paymentReceiver);
        // With the view null, every pending callback and click handler becomes a no-op.
        this.view = null;
    }

    @Override
    public void setScene(final int scene) {
        TripEndActivity tripEndActivity = this.view;
        if (tripEndActivity != null) {
            // The loading indicator is hidden by whichever callback runs while the view is still
            // bound, or otherwise by onDestroy.
            LoadingHelper.getInstance().show();
            final TripEndInfo tripEndInfo = getTripEndInfo();
            // The scene is encoded into two flags: scene 1 gives (false, false), scene 2 gives
            // (true, false) and scene 3 gives (true, true).
            this.requestTag = new TripEndBiz().fetchOrderFinalDetail(tripEndInfo.getOrderId(), tripEndInfo.getTravelId(), scene != 1, scene == 3, new NetRequestCallback<NTripDetailResponse>() {
                @Override
                public void onReceiveResponse(String str, NTripDetailResponse nTripDetailResponse) {
                    if (TripEndPresenter.this.view != null) {
                        LoadingHelper.getInstance().hide();
                        // A null response hides the loader but leaves the screen and its data
                        // unchanged.
                        if (nTripDetailResponse != null) {
                            TripEndDetail tripEndDetail = nTripDetailResponse.data;
                            // Missing data or a nonzero errno shows errmsg and closes the screen.
                            if (tripEndDetail == null || nTripDetailResponse.errno != 0) {
                                ToastHelper.showError(nTripDetailResponse.errmsg);
                                TripEndPresenter.this.view.finish();
                                return;
                            }
                            tripEndInfo.setTripEndDetail(tripEndDetail);
                            // The displayed scene is derived from the requested scene and the
                            // returned detail, and supportScene is not touched.
                            TripEndPresenter.this.scene = new TripEndController().resolveScene(scene, nTripDetailResponse.data);
                            TripEndPresenter.this.refreshViews();
                        }
                    }
                }

                @Override
                public void onReceiveError(String str, BaseNetResponse baseNetResponse) {
                    if (TripEndPresenter.this.view != null) {
                        LoadingHelper.getInstance().hide();
                        // A null error body leaves the screen open, with only the loader hidden.
                        if (baseNetResponse != null) {
                            ToastHelper.showError(baseNetResponse.errmsg);
                            TripEndPresenter.this.view.finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    @NonNull
    public TripEndInfo getTripEndInfo() {
        return this.tripEndInfo;
    }
}
