/*
 * Shows the trip-end page for one order, choosing between a cancellation body and a normal
 * trip-end body based on the scene passed in the launch intent. The constructor creates the page
 * presenter, which stores itself here, and every later step goes through it: checking the intent,
 * loading, handling back and releasing. showTitle and showBody are the contract's view methods.
 * Each showBody call builds a body view paired with a TripEndDetailPresenter and releases any
 * earlier pair first. The static start method builds the intent with the order id and scene extras
 * that handleIntent reads.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AppResources;
import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.api.broadorder.BroadOrderAware;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.orderflow.tripend.TripEndContract;
import com.peltelin.driver.gsui.orderflow.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.gsui.orderflow.tripend.presenter.TripEndPresenter;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.StringUtils;

public class TripEndActivity extends RawActivity implements BroadOrderAware, TripEndContract.View {
    private static final String LOG_PREFIX = "TripEndActivity -> ";

    /**
     * Set from the constructor through setPresenter, so it is already non-null when onCreate,
     * handleIntent and onDestroy use it.
     */
    private TripEndContract.Presenter presenter;
    /**
     * bodyView and bodyPresenter are always assigned together in showBody, so a non-null bodyView
     * means bodyPresenter is set too.
     */
    private TripEndContract.BodyView bodyView;
    private TripEndDetailPresenter bodyPresenter;
    /**
     * Inflated once in onCreate and passed to each body view's init as its parent group.
     */
    private View rootView;

    public TripEndActivity() {
        // The presenter attaches itself to this view through setPresenter
        new TripEndPresenter(this);
    }

    @Override
    public void setPresenter(TripEndContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarConfig = new BaseRawActivity.Config.Builder()
                .showTitleBar(true)
                .lightStatusBar(true)
                .fullScreen(false)
                .build();
        rootView = getLayoutInflater().inflate(R.layout.activity_order_trip_end, null);
        setContentView(rootView);
        // Later launches that reuse this instance arrive through onNewIntent and go through the
        // same check.
        handleIntent(getIntent());
        BusinessManager.getInstance().onPageCreated();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The page presenter is released before the body pair, and the body pair only exists once
        // showBody has run.
        presenter.release();
        if (bodyView != null) {
            bodyView.release();
            bodyPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean shouldInterceptBack() {
        return presenter.handleBack();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing scene reads as 0, and whether 0 or any other value is allowed is left to
        // presenter.isValidScene.
        int scene = intent.getIntExtra("params_scene", 0);
        String oid = intent.getStringExtra("params_oid");
        // A missing or empty order id, or a scene the presenter rejects, closes the page instead
        // of loading.
        if (StringUtils.isEmpty(oid) || !presenter.isValidScene(scene)) {
            finish();
        } else {
            presenter.load(oid, scene);
        }
    }

    @Override
    public void showTitle(String title, View.OnClickListener backListener, View.OnClickListener moreListener) {
        titleBar.setTitle(title, backListener, getString(R.string.more_pop_connect_us), moreListener);
    }

    @Override
    public void showBody(int scene, @NonNull TripEndInfo tripEndInfo) {
        // Releases the previous body view and its presenter, so a second showBody call, such as
        // after a new intent, does not leave the old pair bound.
        if (bodyView != null) {
            bodyView.release();
            bodyPresenter.release();
        }
        // Scene 3 takes the cancellation layout, and every other accepted scene takes the normal
        // trip-end layout.
        if (3 == scene) {
            // The cancellation body needs both the cancel control detail and its title; without
            // them the info is logged and the page closes rather than showing an incomplete body.
            if (tripEndInfo.getCancelControlDetail() == null || tripEndInfo.getCancelControlDetail().controlTitle == null) {
                DriverLogger.getInstance()
                        .warn("setBodyView TripCancelInfo: " + tripEndInfo);
                finish();
                return;
            }

            TripCancelInfoView cancelInfoView = new TripCancelInfoView(this);
            bodyView = cancelInfoView;
            bodyPresenter = new TripEndDetailPresenter(cancelInfoView, presenter);
            cancelInfoView.init(getLayoutInflater(), (ViewGroup) rootView);
            // Binding runs only after init, so the view has been set up against rootView before
            // data reaches it.
            bodyPresenter.bindCancelInfo(tripEndInfo);
        } else {
            TripEndInfoView endInfoView = new TripEndInfoView(this);
            bodyView = endInfoView;
            bodyPresenter = new TripEndDetailPresenter(endInfoView, presenter);
            endInfoView.init(getLayoutInflater(), (ViewGroup) rootView);
            bodyPresenter.bindInfo(tripEndInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the fragment shown in the content area
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void start(Context context, int scene, @NonNull String oid) {
        Intent intent = new Intent();
        intent.putExtra("params_scene", scene);
        intent.putExtra("params_oid", oid);
        // With no caller context, start falls back to the topmost activity, then to the
        // application context.
        if (context == null) {
            context = BaseRawActivity.getTopActivity();
            if (context == null) {
                context = AppResources.getInstance().getContext();
            }
        }
        intent.setClass(context, TripEndActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application context fallback.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            DriverLogger.getInstance()
                    .info(LOG_PREFIX + "start TripEndActivity. ");
            context.startActivity(intent);
        } catch (Exception e) {
            DriverLogger.getInstance()
                    .info(LOG_PREFIX + "Failed to start TripEndActivity. " + e.getLocalizedMessage());
        }
    }

}
