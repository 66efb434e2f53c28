/*
 * Hosts a full-size navigation-mode MapView inside a RelativeLayout and serves as the map router's
 * view side, storing the views, margins, flags and listeners that callers set and read back
 * through paired getters. The host must forward lifecycle calls in order. onCreate requests the
 * map asynchronously and keeps the DidiMap once it is ready; the start, resume, pause and stop
 * calls forward to both map objects; onDestroy releases the map, the presenter, the sticky
 * safe-area event and the EventBus registration. One business view is layered over the map, and
 * play-order mode hides it until stopPlayOrder runs or a 10-second posted timeout ends the mode.
 * Best-view and button bottom margins are each kept twice: the latest value and the last value
 * supplied from outside.
 */
package com.didi.nav.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import ca.DataListener;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.MapViewOptions;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.common.test.LineMarginEvent;
import com.didichuxing.map.maprouter.sdk.base.MapCardContainerViewV2;
import com.didichuxing.map.maprouter.sdk.base.MapContract;
import com.didichuxing.map.maprouter.sdk.base.MapOperationCardListener;
import com.didichuxing.map.maprouter.sdk.base.MapRouterParams;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import annotation.Keyed;
import annotation.LogMethods;

import java.util.List;

import n8.MapRouterLog;
import util.NavSwitches;
import util.NavUtils;
import n8.NaviOmegaReporter;
import util.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import business.BusinessViewCallback;

import token.FeeLabelData;
import token.TokenManager;

import event.BestViewMarginEvent;
import event.FeeLabelEvent;

import navigation2.NavConfig;

import safearea.SafeArea;
import safeareaevent.SafeAreaEvent;
import safearealistener.SafeAreaListener;

/**
 * Most setters in this class only log and store a value, and the matching getters return it
 * unchanged, null included.
 */
@LogMethods(methodModifiers = 1, methodReg = "\\w*")
public class MapRouterViewV9 extends RelativeLayout implements MapRouterContract.Callbacks {

    //接单
    public static final int PICKUP_ORDER_STATUS = 0;
    //等乘客
    public static final int WAIT_ORDER_STATUS = 1;
    //送乘客
    public static final int SENDOFF_ORDER_STATUS = 2;
    /**
     * Sized to match the three order-status constants above.
     */
    public int[] orderStatusCounts = new int[3];

    public static final String TAG = "MapRouterViewV2";
    public MapView mapView;
    public DidiMap didiMap;

    public MapPresenterImpl presenter;
    /**
     * Only written by updateSfcTravelDetailBestView and returned by its getter; it stays null
     * until the first update.
     */
    public RectF sfcTravelDetailBestView;
    /**
     * Both timestamps are used only to log how long a play-order session lasted.
     */
    public long startPlayOrderTime;
    public long stopPlayOrderTime;
    /**
     * -1 means no best-view margin has been set yet; the outer setter accepts only positive
     * values, so an outer call never restores -1.
     */
    public int bestViewBottomMargin = -1;
    public int outerBestViewBottomMargin = -1;
    /**
     * Also the initial height of buttonContainer in init, so the spacer starts at zero height.
     */
    public int buttonBottomMargin = 0;
    public int outerButtonBottomMargin = 0;
    public String hhSfcType = "";
    /**
     * Starts outside the valid 0 to 2 range, so onMapReady applies no language until
     * setMapLanguage stores a valid one.
     */
    public int mapLanguage = -1;
    public FeeLabelData feeLabelData;

    //底部卡片容器view
    public MapCardContainerViewV2 cardContainerView;

    /**
     * When non-null, replaces this layout as the result of getDependenciesView.
     */
    public ViewGroup customDependenciesView;

    public MapOperationCardListener operationCardListener;


    /**
     * The current overlay added by addBusinessView; key events are passed to it when it implements
     * BusinessViewCallback, and play-order mode toggles its visibility.
     */
    public View businessView;
    public List<PassengerInfo> passengerInfoList;
    public View msgView;
    public View bottomView;
    public View titleView;
    public View statusbarView;
    public View playOrderStartView;
    public View playOrderEndView;
    /**
     * True between startPlayOrder and stopPlayOrder; the delayed playOrderRunnable reads it to
     * decide whether to end the mode.
     */
    public boolean playOrderMode;
    public int playOrderBottomMargin;
    public int playOrderMapBottomMargin;
    public int playOrderMapLeftMargin;
    public int playOrderMapRightMargin;
    public View passengerInfoView;
    /**
     * A spacer inside the default passenger info container whose height always follows
     * buttonBottomMargin.
     */
    public View buttonContainer;
    /**
     * Created only when the line-margin switch is on; in that case this view is also registered on
     * EventBus to receive LineMarginEvent.
     */
    public View lineMarginView;
    /**
     * Set together with backBtnClickListener by setShowBackInLightNavCard.
     */
    public boolean showBackBtn;
    public View.OnClickListener backBtnClickListener;

    /**
     * Stays null until init, when the widget switch disables widgets, or the first
     * getWidgetViewOptions call creates it.
     */
    public WidgetViewOptions widgetViewOptions;
    public DataListener trafficForPushListener;
    /**
     * Kept so that onDestroy can remove exactly the sticky event this view posted.
     */
    public SafeAreaEvent stickyEvent;
    /**
     * Set first in onDestroy so a safe-area result that arrives later is ignored.
     */
    public boolean destroyed;

    /**
     * Delegates through the two-argument constructor, so init runs once, in the three-argument
     * constructor, before any of the constructor log lines.
     */
    public MapRouterViewV9(Context context) {
        this(context, null);
        MapRouterLog.info(TAG, "MapRouterViewV9: MapRouterViewV9 (" + context + ")");
    }

    public MapRouterViewV9(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        MapRouterLog.info(TAG, "MapRouterViewV9: MapRouterViewV9 (" + context
                + "," + attrs + ")");
    }

    public MapRouterViewV9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        MapRouterLog.info(TAG, "MapRouterViewV9: MapRouterViewV9 (" + context
                + "," + attrs + "," + defStyleAttr + ")");
    }

    /**
     * Creates the presenter lazily on first call. onResume and onPause only change presenter state
     * once it exists, and after onDestroy clears it, a later call builds a new one.
     */
    @Override
    public MapContract.MapPresenter getPresenter() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPresenter ()");
        if (presenter == null) {
            presenter = new MapPresenterImpl(this);
        }
        MapRouterLog.info(TAG, "getPresenter :" + presenter);
        return presenter;
    }

    private void init() {
        MapRouterLog.info(TAG, "MapRouterView init");

        // Keeps any id assigned from layout or code and falls back to a fixed id only when none is
        // set.
        if (getId() <= 0) {
            setId(R.id.didi_map_router_view_id);
        }
        UiUtils.setPsgStyle(false);
        // The map is added first, so it sits lowest in z-order and every view added later draws
        // over it.
        MapViewOptions mapOptions = new MapViewOptions();
        mapOptions.setNavMode(true);
        mapView = new MapView(getContext(), mapOptions);
        NaviOmegaReporter.reportMapTuneUp(MapRouterParams.evaluationOrderId);
        addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //初始化token
        NavConfig.getShared().setDefaultSource("");
        // Reads the provider's token once, at construction; a later token change does not reach
        // NavConfig through this view.
        NavConfig.getShared().setEndAddress(TokenManager.getInstance().getProvider().getToken());

        // When widgets are disabled, options are created here with the report button hidden, and
        // setWidgetViewOptions then refuses to replace them.
        if (NavSwitches.isWidgetViewDisabled()) {
            this.widgetViewOptions = new WidgetViewOptions();
            widgetViewOptions.reportBtnVisible = false;
        }

        // This is the only place that registers with EventBus, which is why onDestroy checks
        // registration before unregistering.
        if (NavSwitches.isLineMarginEnabled()) {
            lineMarginView = LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_linemargin, null);
            addView(lineMarginView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            EventBus.getDefault().register(this);
        }

        // Runs only on Android P and later, and requires an Activity context because of the cast.
        // The result is posted as a sticky event so subscribers that register later still receive
        // the latest safe-area rectangle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SafeArea.obtainSafeAreaInfo((Activity) getContext(), new SafeAreaListener() {
                @Override
                public void accept(Rect safeAreaInfo) {
                    if (destroyed) {
                        return;
                    }
                    stickyEvent = new SafeAreaEvent(safeAreaInfo);
                    EventBus.getDefault().postSticky(stickyEvent);
                }
            });
        }

        // Builds a default passenger info container holding only the button spacer, at height
        // buttonBottomMargin, which is 0 at this point.
        passengerInfoView = new LinearLayout(getContext());
        buttonContainer = new LinearLayout(getContext());
        buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonBottomMargin));
        ((LinearLayout) passengerInfoView).addView(buttonContainer);

        // Stores the container as the passenger info view; replacing it later via
        // setPassengerInfoView detaches the spacer from what getPassengerInfoView returns, though
        // setButtonBottomMargin still resizes the spacer.
        setPassengerInfoView(passengerInfoView);

        // Not added to this layout; it is only handed out by getDependenciesViewV2 and receives
        // the operation card listener.
        cardContainerView = new MapCardContainerViewV2(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MapRouterLog.info(TAG, "MapRouterViewV9: onCreate (" + savedInstanceState + ")");
        // The map arrives asynchronously, so didiMap stays null until onMapReady runs, and until
        // then the lifecycle forwarding skips it.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(DidiMap map) {
                // If onDestroy already cleared mapView, the late callback is dropped and didiMap
                // is never set.
                if (mapView == null) {
                    return;
                }
                if (map != null) {
                    // Traffic follows the stored map setting, while dark mode and POIs are always
                    // switched off.
                    map.setTrafficEnabled(MapSettingManager.getInstance(getContext()).isTrafficEnabled());
                    map.getMapSettings().setDarkModeEnabled(false);
                    map.getMapSettings().setPoiVisible(false);

                    didiMap = map;
                    // Applies a language stored before the map was ready; for example,
                    // setMapLanguage(1) called early stores 1, and it is applied here.
                    if (isValidLanguage(mapLanguage)) {
                        map.setMapLanguage(mapLanguage);
                    }
                }
            }
        });
    }

    @Override
    public ViewGroup getMainView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getMainView ()");
        return this;
    }

    @Override
    public Context getMapContext() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getMapContext ()");
        return getContext();
    }

    @Override
    @Nullable
    @Keyed
    public DidiMap getDidiMap() {
        // Null before the map is ready and after onDestroy.
        return didiMap;
    }

    @Override
    @Keyed
    public MapView getMapView() {
        // Null after onDestroy.
        return mapView;
    }

    @Override
    public ViewGroup getDependenciesView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getDependenciesView ()");
        // A custom container set through setCustomDependenciesView wins; clearing it with null
        // falls back to this layout.
        if (customDependenciesView != null) return customDependenciesView;
        return this;
    }

    @Override
    public View getMsgView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getMsgView ()");
        return msgView;
    }

    @Override
    public View getBottomView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getBottomView ()");
        return bottomView;
    }

    @Override
    public View getTitleView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getTitleView ()");
        return titleView;
    }

    @Override
    public View getStatusbarView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getStatusbarView ()");
        return statusbarView;
    }

    @Override
    public void onStart() {
        MapRouterLog.info(TAG, "MapRouterViewV9: onStart ()");
        // Each map object is checked separately because didiMap may still be pending and both are
        // null after onDestroy.
        if (mapView != null) {
            mapView.onStart();
        }
        if (didiMap != null) {
            didiMap.onStart();
        }
    }

    @Override
    public View.OnClickListener getBackBtnClickListener() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getBackBtnClickListener ()");
        return backBtnClickListener;
    }

    @Override
    public void onResume() {
        MapRouterLog.info(TAG, "MapRouterViewV9: onResume ()");
        if (mapView != null) {
            mapView.onResume();
        }
        if (didiMap != null) {
            didiMap.onResume();
        }
        // Marks the presenter active only if getPresenter has already created it.
        if (presenter != null) {
            presenter.setActive(true);
        }
    }

    @Override
    @Deprecated
    public int getPassengerInfoContainerHeight(int orderStatus) {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPassengerInfoContainerHeight (" + orderStatus + ")");
        MapRouterLog.info(TAG, "getPassengerInfoContainerHeight orderStatus=" + orderStatus);
        // Always returns 0 whatever the status.
        return 0;
    }

    @Override
    public int getPlayOrderMapBottomMargin() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPlayOrderMapBottomMargin ()");
        return playOrderMapBottomMargin;
    }

    @Override
    public void setPlayOrderMapMargin(int playOrderMapBottomMargin, int playOrderMapLeftMargin, int playOrderMapRightMargin) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setPlayOrderMapMargin (" + playOrderMapBottomMargin
                + "," + playOrderMapLeftMargin + "," + playOrderMapRightMargin + ")");
        // Only stores the three values; nothing in this view applies them to the map.
        this.playOrderMapBottomMargin = playOrderMapBottomMargin;
        this.playOrderMapLeftMargin = playOrderMapLeftMargin;
        this.playOrderMapRightMargin = playOrderMapRightMargin;
    }

    @Override
    public int getPlayOrderMapLeftMargin() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPlayOrderMapLeftMargin ()");
        return playOrderMapLeftMargin;
    }

    @Override
    public int getPlayOrderMapRightMargin() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPlayOrderMapRightMargin ()");
        return playOrderMapRightMargin;
    }

    @Override
    public void setPlayOrderStartEndMarkerView(View playOrderStartView, View playOrderEndView) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setPlayOrderStartEndMarkerView (" + playOrderStartView
                + "," + playOrderEndView + ")");
        this.playOrderStartView = playOrderStartView;
        this.playOrderEndView = playOrderEndView;
    }

    @Override
    public View getPlayOrderStartView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPlayOrderStartView ()");
        return playOrderStartView;
    }

    @Override
    public View getPlayOrderEndView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPlayOrderEndView ()");
        return playOrderEndView;
    }

    @Override
    public void onPause() {
        MapRouterLog.info(TAG, "MapRouterViewV9: onPause ()");
        // With background running enabled the whole pause is skipped, so the map keeps running and
        // the presenter stays active; onStop still stops the map either way.
        if (!MapSettingManager.getInstance(getMapContext()).isBackgroundRunEnabled()) {
            if (mapView != null) {
                mapView.onPause();
            }
            if (didiMap != null) {
                didiMap.onPause();
            }
            if (presenter != null) {
                presenter.setActive(false);
            }
        }
    }

    @Override
    public void onStop() {
        MapRouterLog.info(TAG, "MapRouterViewV9: onStop ()");
        if (mapView != null) {
            mapView.onStop();
        }
        if (didiMap != null) {
            didiMap.onStop();
        }
    }

    @Override
    public void onDestroy() {
        MapRouterLog.info(TAG, "MapRouterViewV9: onDestroy ()");
        // Set before any cleanup so a pending safe-area callback sees it.
        destroyed = true;
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

        // Clearing mapView also makes a not-yet-delivered onMapReady return early.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (didiMap != null) {
            didiMap.onDestroy();
            didiMap = null;
        }

        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // Detaches the overlay from the layout; the businessView field itself is not cleared.
        removeBusinessView();
        // Only init registers, and only with the line-margin switch on, so the check covers the
        // unregistered case.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MapRouterLog.info(TAG, "MapRouterViewV9: onKeyDown (" + keyCode + "," + event + ")");
        // A business view that does not implement BusinessViewCallback throws ClassCastException,
        // which is swallowed so the key falls through to super; a null view skips the callback the
        // same way.
        try {
            BusinessViewCallback callback = (BusinessViewCallback) businessView;
            if (callback != null) {
                return callback.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isOnKeyDownAction() {
        MapRouterLog.info(TAG, "MapRouterViewV9: isOnKeyDownAction ()");
        try {
            BusinessViewCallback callback = (BusinessViewCallback) businessView;
            if (callback != null) {
                return callback.isOnKeyDownAction();
            }
        } catch (Exception e) {

        }

        // False when there is no business view or it does not implement the callback.
        return false;
    }

    @Override
    public View setPassengerInfoView(View view) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setPassengerInfoView (" + view + ")");
        // Returns the view it was given so callers can chain; no layout change happens here.
        this.passengerInfoView = view;
        return view;
    }

    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPassengerInfoList ()");
        return passengerInfoList;
    }

    @Override
    public void setPassengerInfoList(List<PassengerInfo> list) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setPassengerInfoList (" + list + ")");
        passengerInfoList = list;
    }

    @Override
    public View getPassengerInfoView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPassengerInfoView ()");
        return passengerInfoView;
    }

    @Override
    public View setBottomView(View bottomView) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setBottomView (" + bottomView + ")");
        this.bottomView = bottomView;
        return bottomView;
    }

    @Override
    public View setTitleBarView(View titleView) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setTitleBarView (" + titleView + ")");
        this.titleView = titleView;
        return titleView;
    }

    @Override
    public View setStatusbarView(View statusbarView) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setStatusbarView (" + statusbarView + ")");
        this.statusbarView = statusbarView;
        return statusbarView;
    }

    @Override
    public WidgetViewOptions getWidgetViewOptions() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getWidgetViewOptions ()");
        // Lazily creates default options so callers never get null.
        if (widgetViewOptions == null) {
            widgetViewOptions = new WidgetViewOptions();
        }
        return widgetViewOptions;
    }

    @Override
    public void setWidgetViewOptions(WidgetViewOptions options) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setWidgetViewOptions (" + options + ")");
        // Ignored when widgets are disabled, keeping the options made in init with the report
        // button hidden.
        if (NavSwitches.isWidgetViewDisabled()) {
            return;
        }
        this.widgetViewOptions = options;
    }

    @Override
    public DataListener getTrafficForPushListener() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getTrafficForPushListener ()");
        return this.trafficForPushListener;
    }

    @Override
    public void setTrafficForPushListener(DataListener listener) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setTrafficForPushListener (" + listener + ")");
        trafficForPushListener = listener;
    }

    @Override
    public void setShowBackInLightNavCard(boolean visible, View.OnClickListener listener) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setShowBackInLightNavCard (" + visible
                + "," + listener + ")");
        // Stored only; callers read both values back through isShowBackBtn and
        // getBackBtnClickListener.
        showBackBtn = visible;
        backBtnClickListener = listener;
    }

    @Override
    public boolean isShowBackBtn() {
        MapRouterLog.info(TAG, "MapRouterViewV9: isShowBackBtn ()");
        return showBackBtn;
    }

    @Override
    public void addBusinessView(View view) {
        MapRouterLog.info(TAG, "MapRouterViewV9: addBusinessView (" + view + ")");
        MapRouterLog.info(TAG, "addBusinessView-view:" + view + " isInPlayOrderMode=" + playOrderMode);
        // Drops the previous overlay and also removes the new view if it is already a child here,
        // so re-adding the same view does not add it twice.
        removeView(businessView);
        removeView(view);
        businessView = view;
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Marks the overlay through NavUtils after it has been added.
        NavUtils.markAsBusinessView(businessView);

        //保证 lineMarginView 在 businessView 之上
        if (lineMarginView != null) {
            // Re-adding moves lineMarginView to the top of the z-order, above the newly added
            // business view.
            removeView(lineMarginView);
            addView(lineMarginView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // A view added during play-order mode starts hidden, and the 10-second timeout restarts
        // from now on the new view.
        if (playOrderMode && businessView != null) {
            businessView.setVisibility(INVISIBLE);
            businessView.removeCallbacks(playOrderRunnable);
            businessView.postDelayed(playOrderRunnable, 10000);
        }
    }

    @Override
    public void removeBusinessView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: removeBusinessView ()");
        // Because the field keeps its reference, relayout, key handling and play-order calls still
        // reach the removed view until addBusinessView replaces it.
        MapRouterLog.info(TAG, "removeBusinessView-view:" + businessView);
        removeView(businessView);
    }

    @Override
    public void relayout() {
        MapRouterLog.info(TAG, "MapRouterViewV9: relayout ()");
        // Requests a redraw and layout now and once more on the next message-loop pass, so the
        // request repeats after any layout work already queued.
        if (businessView != null) {
            businessView.invalidate();
            businessView.requestLayout();
            businessView.post(new Runnable() {
                @Override
                public void run() {
                    // Re-checked because the posted runnable may run after the field has changed.
                    if (businessView != null) {
                        businessView.invalidate();
                        businessView.requestLayout();
                    }
                }
            });
        }
    }

    @Override
    public boolean getPlayOrderMode() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPlayOrderMode ()");
        return playOrderMode;
    }

    @Override
    public int getPlayOrderBottomMargin() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getPlayOrderBottomMargin ()");
        return playOrderBottomMargin;
    }

    @Override
    public void setPlayOrderBottom(int bottom) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setPlayOrderBottom (" + bottom + ")");
        // Stores the margin without entering play-order mode or touching the business view.
        playOrderBottomMargin = bottom;
    }

    @Override
    public void startPlayOrder(int bottom) {
        MapRouterLog.info(TAG, "MapRouterViewV9: startPlayOrder (" + bottom + ")");
        // For example, startPlayOrder(300) sets the margin to 300, turns the mode on, hides the
        // business view and, 10000 ms later, the runnable calls stopPlayOrder unless it was
        // stopped first.
        playOrderBottomMargin = bottom;
        playOrderMode = true;

        startPlayOrderTime = System.currentTimeMillis();
        MapRouterLog.info(TAG, "startPlayOrder startPlayOrderTime=" + startPlayOrderTime);
        // With no business view, no timeout is scheduled, so the mode lasts until stopPlayOrder
        // unless a business view added later schedules one through addBusinessView.
        if (businessView != null) {
            businessView.setVisibility(INVISIBLE);
            businessView.removeCallbacks(playOrderRunnable);
            businessView.postDelayed(playOrderRunnable, 10000);
        }
    }

    @Override
    public void stopPlayOrder() {
        MapRouterLog.info(TAG, "MapRouterViewV9: stopPlayOrder ()");
        // Clearing the flag first makes an already-running timeout runnable do nothing.
        playOrderMode = false;
        stopPlayOrderTime = System.currentTimeMillis();
        MapRouterLog.info(TAG, "startPlayOrder startPlayOrderTime=" + startPlayOrderTime
                + " stopPlayOrderTime=" + stopPlayOrderTime + " diff=" + (stopPlayOrderTime - startPlayOrderTime));
        if (businessView != null) {
            // Shows the overlay again and cancels the pending timeout on it.
            businessView.setVisibility(VISIBLE);
            businessView.removeCallbacks(playOrderRunnable);
        }
    }

    @Override
    public View setMsgView(View view) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setMsgView (" + view + ")");
        this.msgView = view;
        return view;
    }

    @Override
    public void setCustomDependenciesView(ViewGroup view) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setCustomDependenciesView (" + view + ")");
        customDependenciesView = view;
        // Gives the custom container a fixed id only if it has none; null simply clears the
        // override.
        if (customDependenciesView != null && customDependenciesView.getId() <= 0) {
            customDependenciesView.setId(R.id.didi_map_router_view_card_container_id);
        }
    }

    @Override
    public ViewGroup getDependenciesViewV2() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getDependenciesViewV2 ()");
        // Always returns the card container built in init, regardless of any custom dependencies
        // view.
        return cardContainerView;
    }

    @Override
    public RectF getSfcTravelDetailBestView() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getSfcTravelDetailBestView ()");
        return sfcTravelDetailBestView;
    }

    @Override
    public void updateSfcTravelDetailBestView(RectF rectF) {
        MapRouterLog.info(TAG, "MapRouterViewV9: updateSfcTravelDetailBestView (" + rectF + ")");
        sfcTravelDetailBestView = rectF;
    }

    @Override
    public void updateFeeLabelData(FeeLabelData data) {
        MapRouterLog.info(TAG, "MapRouterViewV9: updateFeeLabelData (" + data + ")");
        // Stores the data and posts a non-sticky event, so subscribers registered later miss the
        // event but can still read getFeeLabelData.
        this.feeLabelData = data;
        EventBus.getDefault().post(new FeeLabelEvent(data));
    }

    @Override
    public FeeLabelData getFeeLabelData() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getFeeLabelData ()");
        return feeLabelData;
    }

    @Override
    public String getHHSfcType() {
        MapRouterLog.info(TAG, "MapRouterViewV9: getHHSfcType ()");
        return hhSfcType;
    }

    @Override
    public void setHHSfcType(String hhSfcType) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setHHSfcType (" + hhSfcType + ")");
        this.hhSfcType = hhSfcType;
    }

    //<editor-fold desc="Deprecated">

    @Override
    @Deprecated
    @Keyed
    public int getPassengerHeaderHeight() {
        // Always reports zero height.
        return 0;
    }

    @Override
    @Deprecated
    public void setPassengerHeaderHeight(int height) {
        // Only logs; the value is discarded.
        MapRouterLog.info(TAG, "MapRouterViewV9: setPassengerHeaderHeight (" + height + ")");
    }

    //</editor-fold>

    //外部控制 设置最佳视野的底边距
    @Override
    public void setBestViewBottomMargin(int bottomMargin) {
        // Zero and negative values are ignored, with no field change and no event. A value of 240
        // sets both the current and the outer margin to 240 and then broadcasts a
        // BestViewMarginEvent.
        MapRouterLog.info(TAG, "MapRouterViewV9: setBestViewBottomMargin (" + bottomMargin + ")");
        if (bottomMargin > 0) {
            setBestViewBottomMargin(bottomMargin, true);
            EventBus.getDefault().post(new BestViewMarginEvent(bottomMargin));
        }
    }

    //内部设置最佳视野的底边距
    @Override
    @Keyed
    public void setBestViewBottomMargin(int bottomMargin, boolean isFromOuter) {
        // Always overwrites the current margin with no range check, so 0 or negative values are
        // accepted here; the outer copy changes only when isFromOuter is true.
        bestViewBottomMargin = bottomMargin;
        if (isFromOuter) {
            outerBestViewBottomMargin = bottomMargin;
        }
        MapRouterLog.info(TAG, "setBestViewBottomMargin bottomMargin=" + bottomMargin + "isFromOuter=" + isFromOuter);
    }

    @Override
    @Keyed
    public int getBestViewBottomMargin() {
        return bestViewBottomMargin;
    }

    @Override
    @Keyed
    public int getOuterBestViewBottomMargin() {
        return outerBestViewBottomMargin;
    }

    //外部控制地图按钮的底边距
    @Override
    public void setButtonBottomMargin(int bottomMargin) {
        // Only positive values pass, and unlike the best-view setter no event is posted.
        MapRouterLog.info(TAG, "MapRouterViewV9: setButtonBottomMargin (" + bottomMargin + ")");
        if (bottomMargin > 0) {
            setButtonBottomMargin(bottomMargin, true);
        }
    }

    //内部设置地图按钮的底边距
    @Override
    @Keyed
    public void setButtonBottomMargin(int bottomMargin, boolean isFromOuter) {
        // The outer copy is recorded before the equality check. For example, with the current
        // margin at 120, an outer call with 120 still sets the outer copy to 120 and then returns
        // early.
        if (isFromOuter) {
            outerButtonBottomMargin = bottomMargin;
        }
        if (buttonBottomMargin == bottomMargin) {
            MapRouterLog.info(TAG, "setButtonBottomMargin same bottomMargin =" + bottomMargin);
            return;
        }
        buttonBottomMargin = bottomMargin;

        // Resizes the spacer so its height equals the new margin; its layout params were set in
        // init.
        if (buttonContainer != null) {
            ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();
            params.height = bottomMargin;
            buttonContainer.setLayoutParams(params);
        }
    }

    @Override
    @Keyed
    public int getButtonBottomMargin() {
        return buttonBottomMargin;
    }

    @Override
    @Keyed
    public int getOuterButtonBottomMargin() {
        return outerButtonBottomMargin;
    }

    @Override
    @Keyed
    public void setIMapOperationCardListener(MapOperationCardListener listener) {
        // Stores the listener and forwards it to the card container created in init.
        this.operationCardListener = listener;
        if (cardContainerView != null) {
            cardContainerView.setIMapOperationCardListener(listener);
        }
    }

    @Override
    public void setMapLanguage(int language) {
        MapRouterLog.info(TAG, "MapRouterViewV9: setMapLanguage (" + language + ")");
        // Out-of-range values are dropped without changing the stored language.
        if (!isValidLanguage(language)) {
            return;
        }
        // Applied immediately when the map is ready; otherwise the stored value is applied later
        // in onMapReady.
        if (didiMap != null) {
            //调用didiMap能力，设置地图底图语言
            didiMap.setMapLanguage(language);
        }
        mapLanguage = language;
    }

    private boolean isValidLanguage(int language) {
        // Valid languages are 0, 1 and 2.
        return language >= 0 && language < 3;
    }


    public Runnable playOrderRunnable = new Runnable() {
        @Override
        public void run() {
            // The mode check makes a timeout that fires after a manual stop do nothing.
            if (playOrderMode) {
                stopPlayOrder();
            }
        }
    };

    /**
     * Runs on the main thread. Left and right set a strip's width with height -1 (MATCH_PARENT);
     * top and bottom set its height with width -1. For example, left=16 gives margin_left a width
     * of 16 and full height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineMarginChangedEvent(LineMarginEvent event) {
        MapRouterLog.info(TAG, "MapRouterViewV9: onLineMarginChangedEvent (" + event + ")");
        if (lineMarginView != null) {
            setViewSize(lineMarginView.findViewById(R.id.margin_left), event.left, -1);
            setViewSize(lineMarginView.findViewById(R.id.margin_right), event.right, -1);
            setViewSize(lineMarginView.findViewById(R.id.margin_top), -1, event.top);
            setViewSize(lineMarginView.findViewById(R.id.margin_bottom), -1, event.bottom);
        }
    }

    @Override
    @Keyed
    public boolean isPlayOrderSupported() {
        // Always true for this view.
        return true;
    }

    private void setViewSize(View view, int width, int height) {
        // Requires a non-null view that already has layout params; the width and height are
        // written as given, so -1 means MATCH_PARENT.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
