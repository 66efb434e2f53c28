/*
 * Drives the trip end screen. load cancels any request in flight, remembers the order id and
 * scene, and asks for the order's final detail. A good answer is wrapped in a TripEndInfo and
 * given to the view as a title and a body for the resolved scene. A payment forwarded from the
 * body's receiver repeats the last load, and every failure goes to BusinessManager.showError.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.gsui.orderflow.tripend.TripEndContract;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.SystemHelper;

/**
 * Loads the order's final detail (dGetOrderFinalDetail) and hands the screen its title and body;
 * the scene shown is the asked one, or the cancelled scene when every order of the trip is
 * cancelled (TripEndController).
 */
public class TripEndPresenter implements TripEndContract.Presenter {
    private final TripEndContract.View view;
    private final TripEndController controller = new TripEndController();
    /**
     * The in-flight request handle, kept only so release can cancel it; it is cleared as soon as
     * any answer or error arrives.
     */
    private Object request;
    private String oid;
    private int scene;

    public TripEndPresenter(TripEndContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValidScene(int scene) {
        return scene == Scene.SCENE_HISTORY_DETAIL || scene == Scene.SCENE_TRIP_END
                || scene == Scene.SCENE_CANCELED_BY_PASSENGER;
    }

    @Override
    public void load(final String oid, final int scene) {
        // release cancels the previous request first, so a new load replaces it rather than
        // running beside it.
        release();
        this.oid = oid;
        this.scene = scene;
        // Passes scene == SCENE_TRIP_END and scene == SCENE_CANCELED_BY_PASSENGER as the two
        // flags, so SCENE_HISTORY_DETAIL sends false for both.
        request = new TripEndBiz().fetchOrderFinalDetail(oid, null, scene == Scene.SCENE_TRIP_END,
                scene == Scene.SCENE_CANCELED_BY_PASSENGER, new NetRequestCallback<NTripDetailResponse>() {
                    @Override
                    public void onReceiveResponse(String serialId, NTripDetailResponse response) {
                        request = null;
                        // A null reply, a non-zero errno or missing data all count as failure; a
                        // null reply passes a null message to showError.
                        if (response == null || response.errno != 0 || response.data == null) {
                            BusinessManager.getInstance().showError(response == null ? null : response.errmsg);
                            return;
                        }
                        // Uses the oid and scene captured by this load, not the fields, which a
                        // later load may already have changed.
                        show(oid, scene, response.data);
                    }

                    @Override
                    public void onReceiveError(String serialId, BaseNetResponse reply) {
                        request = null;
                        BusinessManager.getInstance().showError(reply == null ? null : reply.errmsg);
                    }
                });
    }

    private void show(String oid, int scene, TripEndDetail detail) {
        TripEndInfo info = new TripEndInfo();
        info.setOrderId(oid);
        info.setTripEndDetail(detail);
        // The shown scene can differ from the requested one, and it picks both the title and the
        // body.
        int shown = controller.resolveScene(scene, detail);
        Context context = DriverApplication.getAppContext();
        // The back action casts the clicked view's context to Activity, so the title must live in
        // an Activity's window.
        view.showTitle(controller.resolveTitle(context, detail.pageTitle, shown),
                v -> ((Activity) v.getContext()).onBackPressed(),
                v -> SystemHelper.showCustomerServiceDialog(v.getContext()));
        view.showBody(shown, info);
    }

    @Override
    public void onPaymentReceived(Intent intent) {
        // Reloads first, so the screen refetches the paid order's state whatever the toast check
        // decides.
        load(oid, scene);
        String payTypeText = intent.getStringExtra("params_pay_type_txt");
        // Status 1 shows no toast. Any other status, including a missing extra read as -1, shows
        // the pay type text as a toast when that text is non-empty.
        if (1 != intent.getIntExtra("params_pay_status", -1) && !TextUtils.isEmpty(payTypeText)) {
            BusinessManager.getInstance().showToast(payTypeText);
        }
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public void release() {
        if (request != null) {
            NetRequestManager.getInstance().cancel(request);
            request = null;
        }
    }
}
