/*
 * Hosts card views over the map and, when the remote toggle "map_nav_dialog_notify_driver" is on,
 * reports each child add or removal as a dialog-visibility change. Each report is posted to the
 * main looper. There it calls the presenter's DialogVisibilityListener, then sets the main view's
 * best-view and button bottom margins to the card height, or to the main view's outer margins. A
 * 30-second watchdog posted on each add sends a hidden report if the shown flag is still set but
 * no child remains. setMapPresenter and setMapRouterView must be called before children arrive, or
 * the posted reports return early.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.main.MainView;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import navstate.NavReport;
import n8.MapRouterLog;
import maputil.MapUtils;

/**
 * 展示底图上卡片控件的载体
 */
@Keep
public class MapCardContainerView extends RelativeLayout {

    private static final String TAG = "MapCardContainerView";

    private MapContract.MapPresenter mPresenter;

    private boolean isAllowNotify;

    /**
     * Main-looper handler shared by the visibility posts and the watchdog, so onDestroy can clear
     * both with one call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainView mainView;

    /**
     * Delay in milliseconds before the watchdog checks the container: 30000 is 30 seconds.
     */
    private static final int WATCHDOG_TIME = 30000;

    /**
     * Set on each add and cleared on removal or by the watchdog. Only the watchdog reads it.
     */
    private boolean isNotifyMapDialogshow = false;
    private final Runnable watchDogRunnable = new Runnable() {
        @Override
        public void run() {
            if (isNotifyMapDialogshow) {
                MapRouterLog.error(TAG, "watchDogRunnable isNotifyMapDialogshow is true");
                // Only a container left with zero children is reset. If a card is still present,
                // the flag stays set and nothing is sent.
                if (getChildCount() == 0) {
                    MapRouterLog.error(TAG, "watchDogRunnable isNotifyMapDialogshow is true but NO CHild View");
                    notifyMapDialogVisibility(false);
                    isNotifyMapDialogshow = false;
                }
            }
        }
    };

    public MapCardContainerView(Context context) {
        this(context, null);
    }

    public MapCardContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MapCardContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A view with no id reports a non-positive value here and gets the fixed resource id; an
        // id given in layout is kept.
        if (getId() <= 0) {
            setId(R.id.didi_map_router_view_card_container_id);
        }
        // The toggle is read once per instance, so a later change only affects a newly built
        // container. A missing toggle counts as off.
        IToggle toggle = Apollo.getToggle("map_nav_dialog_notify_driver");
        isAllowNotify = toggle != null && toggle.isEnabled();
        MapRouterLog.info(TAG, "init allowNotify = " + isAllowNotify);
    }

    private boolean isAllowNotify() {
        return isAllowNotify;
    }

    //通知司机端弹框状态
    private void notifyMapDialogVisibility(final boolean isVisible) {
        MapRouterLog.info(TAG, "notifyMapDialogVisibility isVisible = " + isVisible + " mPresenter = " + mPresenter);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The presenter is read when the runnable runs, not when it was posted; if it is
                // still null then, the report is dropped.
                if (mPresenter == null || getContext() == null) {
                    return;
                }
                MapContract.DialogVisibilityListener listener = mPresenter.getDialogVisibilityListener();
                // Without a listener nothing happens, margins included. Without a main view the
                // listener is still told, but the margins stay as they are.
                if (listener != null) {
                    MapRouterLog.info(TAG, "notifyMapDialogVisibility isVisible = " + isVisible + " mPresenter = " + mPresenter + "onDialogVisiblityChanged");
                    listener.onVisibilityChanged(isVisible);
                    if (mainView == null) {
                        return;
                    }
                    // Read fresh on every run; the hidden branch applies exactly these values.
                    final int bestViewBottomMargin = mainView.getOuterBestViewBottomMargin();
                    final int outerButtonBottomMargin = mainView.getOuterButtonBottomMargin();

                    // Visible with a card: in normal mode the margins follow the first child's
                    // measured height, skipped while that height is 0. In compact mode they use
                    // 176.5 through MapUtils.scaleByDensity. Any other case, including visible
                    // with no children, applies the outer margins.
                    if (isVisible && getChildCount() > 0) {
                        if (!NavReport.getInstance().isCompactMode()) {
                            int height = getChildAt(0).getMeasuredHeight();
                            MapRouterLog.info(TAG, "notifyMapDialogV " + height + " bestViewBottomMargin=" + bestViewBottomMargin + " outerButtonBottomMargin=" + outerButtonBottomMargin);
                            if (height > 0) {
                                mainView.setBestViewBottomMargin(height, false);
                                mainView.setButtonBottomMargin(height, false);
                            }
                        } else {
                            mainView.setBestViewBottomMargin(MapUtils.scaleByDensity(getContext(), 176.5f), false);
                            mainView.setButtonBottomMargin(MapUtils.scaleByDensity(getContext(), 176.5f), false);
                        }
                    } else {
                        MapRouterLog.info(TAG, "notifyMapDialogG bestViewBottomMargin=" + bestViewBottomMargin + " outerButtonBottomMargin=" + outerButtonBottomMargin);
                        mainView.setBestViewBottomMargin(bestViewBottomMargin, true);
                        mainView.setButtonBottomMargin(outerButtonBottomMargin, true);
                    }

                }
            }
        });
    }

    public void onDestroy() {
        // Removes every pending visibility post and watchdog at once; adds made afterwards post
        // new ones.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each add sends a visible report and queues another watchdog. Adding three cards queues
        // three watchdogs, all cancelled together by the next removal.
        if (isAllowNotify()) {
            MapRouterLog.info(TAG, "onViewAdded child = " + child);
            notifyMapDialogVisibility(true);
            isNotifyMapDialogshow = true;
            mainHandler.postDelayed(watchDogRunnable, WATCHDOG_TIME);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Any single removal sends a hidden report and cancels every queued watchdog, even when
        // other children remain.
        if (isAllowNotify()) {
            MapRouterLog.info(TAG, "onViewRemoved child = " + child);
            notifyMapDialogVisibility(false);
            isNotifyMapDialogshow = false;
            mainHandler.removeCallbacks(watchDogRunnable);
        }
    }

    public void setMapPresenter(MapContract.MapPresenter mapPresenter) {
        mPresenter = mapPresenter;
    }

    public void setMapRouterView(MainView mainView) {
        this.mainView = mainView;
    }
}
