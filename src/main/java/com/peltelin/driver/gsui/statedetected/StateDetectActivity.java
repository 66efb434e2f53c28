/*
 * Drives a driver-side state detection screen: onCreate inflates the views, registers a local
 * broadcast receiver and starts detection through StateDetectManager. StateDetectReceiver turns
 * the begin, result and timeout broadcasts into handler messages. The show methods pull the
 * current StateDetectResult from StateDetectManager, feed its sub items to the adapter and switch
 * between the detecting header and the result header. The isDetecting flag, set through
 * updateTitleBar, blocks back presses and strips the title bar buttons until showFinalOk clears
 * it. pendingRefresh and onStatusStarted each restart detection.
 */
package com.peltelin.driver.gsui.statedetected;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.BusinessApi;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ClickTracker;

@SuppressLint("GoogleAppIndexingApiWarning")
public class StateDetectActivity extends RawActivity
        implements CarStatusManager.StatusListener {
    /**
     * StateDetectReceiver posts the literal codes 1, 2 and 5, so these values must stay equal to
     * MSG_BEGIN, MSG_RESULT and MSG_TIMEOUT or the broadcasts are routed to the wrong message.
     */
    private static final int MSG_BEGIN = 1;

    private static final int MSG_RESULT = 2;

    private static final int MSG_CONTINUE = 3;

    private static final int MSG_TIMEOUT = 5;

    /**
     * Sent by showSubItems and showFinalWarning right after the adapter's data is replaced.
     */
    private static final int MSG_REFRESH = 999;

    RecyclerView detectRecycler;

    RelativeLayout detectingLayout;
    RelativeLayout resultLayout;
    TextView resultText;
    View resultIcon;
    TextView bottomText;

    StateDetectAdapter adapter;

    /**
     * 延后刷新的标志
     */
    private boolean pendingRefresh = false;

    /**
     * 检测过程中不可返回，且隐藏标题栏左右按钮
     */
    private boolean isDetecting = false;

    /**
     * Latest result fetched from StateDetectManager; showResultLayout reads its icon status and
     * summary, so each show method must assign it before calling showResultLayout.
     */
    StateDetectResult result;

    /**
     * Keeps a reference to this activity; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver detectReceiver = new StateDetectReceiver(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, StateDetectActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built during field initialisation on the main thread, so it uses the main Looper and its
     * messages are handled on the UI thread.
     */
    Handler handler = new Handler(new StateDetectHandlerCallback(this));


    /**
     * Starts a fresh run: a new layout manager and a new adapter are built over the initial
     * result's sub items. If the config bottom text is empty, the layout's own text is kept.
     */
    final void showDetectList() {
        showDetecting();

        this.result = StateDetectManager.getInstance().getInitialResult();
        DetectLayoutManager ridingHiddenLayoutManager = new DetectLayoutManager(this, this);
        detectRecycler.setLayoutManager(ridingHiddenLayoutManager);
        adapter = new StateDetectAdapter(this, result.mData.mSubItems);
        // Drops any rows left from an earlier run before the new adapter binds.
        detectRecycler.removeAllViews();
        detectRecycler.setAdapter(adapter);

        String textBottom = AppConfig.getInstance().getDetectBottomText();
        if (!StringUtils.isEmpty(textBottom)) {
            this.bottomText.setText(textBottom);
        }

        // Enters detecting mode, which blocks back presses until showFinalOk.
        updateTitleBar(true);
    }

    final void showSubItems() {
        DriverLogger.getInstance().info("showSubItemsState");
        this.result = StateDetectManager.getInstance().getSubItemsResult();
        // The detecting header stays visible here; only the list contents change.
        adapter.setData(result.mData.mSubItems);
        handler.sendEmptyMessage(MSG_REFRESH);

    }

    final void showFinalWarning() {
        this.result = StateDetectManager.getInstance().getFinalResult();
        // The final result is assigned first, so the result header shows its icon and summary. The
        // title bar and isDetecting are left unchanged.
        showResultLayout();
        adapter.setData(result.mData.mSubItems);
        handler.sendEmptyMessage(MSG_REFRESH);
        DriverLogger.getInstance().info("showFinalWarning");
    }

    final void showFinalOk() {
        // Fetches nothing and reuses whichever result was stored last. It then leaves detecting
        // mode, which restores the title bar buttons and back.
        showResultLayout();
        adapter.markFinished();
        adapter.notifyDataSetChanged();

        updateTitleBar(false);
        DriverLogger.getInstance().info("showFinalOK");
    }

    private void showDetecting() {
        if (detectingLayout != null && detectingLayout.getVisibility() != View.VISIBLE) {
            detectingLayout.setVisibility(View.VISIBLE);
        }

        if (resultLayout != null) {
            resultLayout.setVisibility(View.GONE);
        }
    }

    private void showResultLayout() {
        if (detectingLayout != null) {
            detectingLayout.setVisibility(View.GONE);
        }

        if (resultLayout != null) {
            resultLayout.setVisibility(View.VISIBLE);

            // With no result data, the result header is shown but the icon and text keep their
            // previous values.
            if (result == null || result.mData == null) {
                return;
            }

            // Only status 0 gets the normal icon; 1, 2 and the unset default of -1 all get the
            // error icon.
            if (this.result.mData.mStatus == StateDetectResult.DetectItem.STATUS_OK) {
                resultIcon.setBackgroundResource(R.drawable.icon_detect_normal);
            } else {
                resultIcon.setBackgroundResource(R.drawable.icon_detect_error);
            }

            if (!StringUtils.isEmpty(this.result.mData.mSummary)) {
                resultText.setText(this.result.mData.mSummary);
            }
        }
    }

    private void updateTitleBar(boolean isDefault) {
        // A true value means detection is running: both side buttons are removed and back is
        // blocked. A false value rebuilds the title with back and contact-customer handlers.
        isDetecting = isDefault;
        if (isDefault) {
            titleBar.replaceLeftView(null);
            titleBar.replaceRightView(null);
        } else {
            titleBar.setTitle(getString(R.string.state_detect_page_title),
                    new BackClickListener(StateDetectActivity.this),
                    getString(R.string.connect_customer),
                    new ContactCustomerClickListener(StateDetectActivity.this));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_detect);
        initViews();

        // Registered before startDetect so that broadcasts caused by the detection already have a
        // listener.
        registerDetectReceiver();

        StateDetectManager.getInstance().startDetect();



        ClickTracker.track("state_detect");
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusinessApi.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setPendingRefresh(true) makes the next resume restart detection exactly once, then
        // clears the flag.
        if (pendingRefresh) {
            StateDetectManager.getInstance().startDetect();
            pendingRefresh = false;
        }

    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    private void registerDetectReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ride.intent.action.detect.begin");
        filter.addAction("ride.intent.action.detect.result");
        filter.addAction("ride.intent.action.detect.timeout");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(detectReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(detectReceiver);
        CarStatusManager.getInstance().removeListener(this);

        // Drops queued messages so that none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Ignored while a detection run is in progress.
        if (isDetecting) {
            return;
        }

        super.onBackPressed();
    }

    private void initViews() {
        titleBar.setTitle(getString(R.string.state_detect_page_title), null, null, null);
        // The views must exist in activity_state_detect. showDetecting and showResultLayout
        // null-check only the two header layouts.
        detectRecycler = findViewById(R.id.detect_recyler);
        detectingLayout = findViewById(R.id.detect_ing_header_layout);
        resultLayout = findViewById(R.id.detect_result_layout);
        resultIcon = findViewById(R.id.detect_result_icon);
        resultText = findViewById(R.id.detect_result_text);
        bottomText = findViewById(R.id.detect_bottom_text);
    }

    @Override
    public void onStatusStopped(boolean success) {

    }

    @Override
    public void onStatusStarted(boolean isOpenPush) {
        // Detection restarts only when isOpenPush is true; onStatusStopped does nothing.
        if (isOpenPush) {
            StateDetectManager.getInstance().startDetect();
        }
    }
}
