/*
 * Declares the contract between a navigation view and the panel it hosts; the code is only
 * constants, default methods and abstract signatures, with no logic of its own. NavigationView
 * gathers control, query and listener-registration methods. It is handed a NavigationPanel through
 * attachView and returns one from getView, while NavigationPanel is itself a ResultCallback typed
 * on NavigationView, so each side holds a reference to the other. Panel clicks go to a
 * NavigationPanel.NavigationClickListener, which either interface can register. Nothing here
 * forces an order of calls; any required sequencing lives in the implementations.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.vallatro.nav.BubbleCallbackAdapter;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapListener;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import app.navi.data.BigViewData;
import navidata.NaviData;
import app.navi.data.NaviGuidanceState;
import navidata.RouteInfo;
import navidata.SignDrawable;
import app.navi.data.SimpleRoute;
import navidata.TrafficEvent;
import ca.CameraDescriptor;
import navigation.NavStateListener;
import navigation.NaviRoute;
import ca.NavigationService;
import ca.VoiceItem;
import navigation2.ResultCallback;
import routing.RouteDetail;
import trafficicon.TrafficIconEvent;
import p5.Callback2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no methods of its own, only shared dialog ids and the nested view, panel and enum types.
 * Fields declared in an interface are implicitly public static final, so every constant below is a
 * compile-time constant that callers may inline.
 */
public interface DiDiNavigationContract {

    /**
     * The dialog ids are chained by adding one to the previous id: ONE_KEY_REPORT 1,
     * QUICK_SETTINGS 2, TRAFFIC_EVENT 3, MODIFY_DEST 4. Inserting an id in the middle shifts every
     * later value, so code that compares or stores the raw ints would then pick a different
     * dialog. showNaviDialog and showPanelDialog take an int dialogId that these values can fill.
     */
    int NAV_DIALOG_ONE_KEY_REPORT = 1;
    int NAV_DIALOG_QUICK_SETTINGS = NAV_DIALOG_ONE_KEY_REPORT + 1;
    int NAV_DIALOG_TRAFFIC_EVENT = NAV_DIALOG_QUICK_SETTINGS + 1;
    int NAV_DIALOG_MODIFY_DEST = NAV_DIALOG_TRAFFIC_EVENT + 1;


    /**
     * The main controller surface for a running navigation. Most members are abstract, so an
     * implementation must supply all of them. The default methods at the top are the exceptions:
     * they return fixed values or do nothing until overridden.
     */
    interface NavigationView {
        /**
         * Status codes 1 to 4 are plain ints with no enum behind them, so setNavStatus accepts any
         * int. Only these four values carry a name here.
         */
        int NAV_STATUS_RETRY_FOR_CLICK = 1;
        int NAV_STATUS_UPDATING = 2;
        int NAV_STATUS_NO_DATA = 3;
        int NAV_STATUS_NO_ENTER_FULL = 4;

        /**
         * View types are 1 for light, 2 for full portrait, and 3 for full landscape, which is
         * derived as portrait plus one. Keep landscape directly after portrait, or the derived
         * value changes.
         */
        int NAV_VIEW_TYPE_LIGHT = 1;
        int NAV_VIEW_TYPE_FULL_PORTRAIT = 2;
        int NAV_VIEW_TYPE_FULL_LANDSCAPE = NAV_VIEW_TYPE_FULL_PORTRAIT + 1;

        /**
         * Kept as a String rather than an int, so it must be compared with equals. Its value is
         * written once here so that every user reads the same constant.
         */
        public static final String NAV_ERROR_CODE_BACKUP_APLUS = "999";


        /**
         * The default -1 lies outside the 1 to 3 range of the NAV_VIEW_TYPE constants. A caller
         * can therefore tell that an implementation has not overridden this method.
         */
        default int getNaviViewType() {
            return -1;
        }

        /**
         * A no-op by default, so implementations that hold nothing to stop need not override it.
         */
        default void onStop() {}

        default void setTrafficEventIdValue(long id) {}

        default void onTrafficIconEvent(TrafficIconEvent event) {}

        /**
         * Returns the literal 3 unless overridden. It is written directly rather than through a
         * named constant, so renumbering the constants in this file leaves it unchanged.
         */
        default int getNaviType() {
            return 3;
        }

        default void setDebugVisible(boolean visible) {}

        default void setIsAllowNaviOverspeedAnim(boolean allow) {}

        /**
         * Returns null by default, so any caller that reads speed info must check for null before
         * use.
         */
        default NavSpeedInfo getNavSpeedInfo() {
            return null;
        }

        /**
         * Takes an ArriveListener, which has start, end and an arrived callback carrying an order
         * id. This is a different type from the ArrivalListener that setArrivalListener takes.
         */
        void setArriveListener(ArriveListener listener);

        void setTouchCloseListener(NavTouchToCloseView.OnTouchCloseListener listener);

        boolean isNaviStarted();

        void setRoadNameVisible(boolean visible);

        void setPointListProvider(PointListProvider provider);

        void showOverview();

        void setCountProvider(CountProvider countProvider);

        void setTrafficVisible(boolean visible);

        void setPassPointCount(int passPointCount);

        void setDestIndex(int destIndex);

        void hideNaviBar();

        void setRouteCallback(RouteCallback callback);

        boolean isOverviewShown();

        void setFullScreen(boolean fullScreen);

        boolean isDestinationReached();

        void showLoading();

        void hideLoading();

        void setRouteListener(RouteListener listener);

        void setCompassVisible(boolean visible);

        void setSubtitle(String subtitle);

        void setBackClickListener(View.OnClickListener clickListener);

        /**
         * Receives both the parent container and the panel to place in it. This is how a
         * NavigationView is given the NavigationPanel that getView later returns.
         */
        void attachView(ViewGroup container, NavigationPanel view);

        boolean isOrderIdValid(String orderId);

        void setSpeedInfoListener(SpeedInfoListener listener);

        void setStateChecker(StateChecker checker);

        void setNaviMuted(boolean muted);

        void setStateListener(StateListener listener);

        /**
         * Takes the same parameter list as zoomToBounds, including a trailing duration in
         * milliseconds. Callers can pass identical arguments to either method.
         */
        void showBoundsInView(List<DidiMap.ViewBounds> bounds, int offset,
                              int top, int notifyBarHeight, int padding, int durationMs);

        void refreshNavView();

        RouteInfo getRouteInfoById(String routeId);

        void setDimensionListener(DimensionListener dimensionListener);

        void setNavStatus(int navStatus);

        void setGuideVisible(boolean visible);

        void setNaviTip(String tipText);

        void setLaneCount(int laneCount);

        String getRouteName();

        void setModeChecker(ModeChecker checker);

        void setAutoZoomMap(boolean autoZoom);

        void resetCamera();

        boolean isLoading();

        void setCongestionLevel(int level);

        void setNavEventListener(NavEventListener listener);

        void setNightView(boolean night);

        void setFlagListener(FlagListener listener);

        void setTrafficEventListener(TrafficEventListener listener);

        void hideRouteDetail();

        void setTextListener(TextListener textListener);

        void setViewMode(NavigationAdapter.ViewMode viewMode, boolean notify);

        void setBooleanListener(BooleanListener booleanListener);

        String getDestinationName();

        void setSoundEnabled(boolean enabled);

        void resetNavViewState();

        void setPadding(int left, int top, int right, int bottom);

        void setActionCallback(Action action);

        void setMarginPadding(int top, int left, int right, int bottom);

        void setCameraFollow(boolean follow);

        /**
         * Shares its parameter list with showBoundsInView. The final int is a duration in
         * milliseconds, and the other ints are offsets and paddings in the order they are
         * declared.
         */
        void zoomToBounds(List<DidiMap.ViewBounds> bounds, int offset, int top,
                          int notifyBarHeight, int padding, int durationMs);

        void showNaviBar();

        /**
         * Works from map elements rather than view bounds and takes no duration argument, unlike
         * the two bounds-based methods above.
         */
        void zoomToPoints(List<MapElement> elements, int offset, int top,
                          int notifyBarHeight, int padding);

        boolean isRouteCurrent(NaviRoute route);

        void setArrivalListener(ArrivalListener listener);

        void setEtaText(String etaText);

        boolean isTouching();

        void clearOverview();

        void setShowStatusBar(boolean show);

        void setPlateNum(String plateNum);

        LannoTiaInfo getLannoTiaInfo();

        void setVoiceTip(boolean show, String tip);

        void setAutoSearch(boolean isAutoSearch);

        boolean changeBetterRoute();

        void changeDestination(NaviPoi newDestPoi, NavigationService.SearchRouteListener listener);

        /**
         * Reports success as a boolean. The Callback2 and WakeScene arguments are passed through
         * to the implementation unchanged by anything in this file.
         */
        boolean startNavigation(String naviId, boolean isMain, Callback2 callback, WakeScene wakeScene, boolean animate);

        void setRouteStatus(int routeStatus);

        void doPassPointChangedRequest(List<NavigationNodeDescriptor> nodes);

        void setTrafficBarVisible(boolean visible);

        boolean isNaviRunning();

        boolean isInBackground();

        boolean isPassPointValid(int passPointIndex);

        boolean isNaviViewVisible();

        int getRouteCount();

        boolean hasRouteAt(int index);

        void setMapStyle(boolean enabled);

        boolean isMapLoaded();

        List<TrafficEventRoutePoint> getTrafficEvents(long routeId);

        void setSpeakEnabled(boolean enabled);

        String getNavTipText();

        String getRouteLabel();

        boolean isDayMode();

        void onNavPaused();

        void onNavResume();

        void setNaviViewVisible(boolean visible);

        void showNaviDialog(boolean show, int dialogId, String eventOrderId);

        void setTrafficBarEnabled(boolean enabled);

        void refreshNaviView();

        void setSpeedLimit(int speedLimit);

        boolean isRouteIndexSelected(int index);

        void clearRoutes();

        int getCurrentNaviRouteIndex();

        void resetNaviStatus();

        boolean isSpeedInfoShown();

        void setBigModeEnabled(boolean enabled);

        void reloadMap();

        int getBigModeMargin();

        void clearTraffic();

        void release();

        String getDestinationOrderId();

        void forcePassNext();

        void setRoadConditionVisible(boolean visible);

        boolean isFullMode();

        void setNaviStatusText(String statusText);

        List<Integer> getAvoidCircleParams();

        float getDrivedDistance();

        String getEDAText();

        String getETAText();

        String getFormatETAText();

        String getLinkId();

        LatLng getMatchedPoint();

        List<Long> getOptionalNavRouteIds();

        String getOrderId();

        int getOrderStage();

        NavigationService.TrafficInfo getTrafficInfo();

        /**
         * Returns the panel counterpart. Its type is the same NavigationPanel that attachView
         * accepts, which is what lets the two interfaces reach each other.
         */
        NavigationPanel getView();

        boolean setSimulateMode(boolean simulateMode);

        void refreshRouteInfo(NaviRoute route, String orderId);

        void setMapText(String text, boolean visible);

        void highLightAvoidJamMapLine(long routeId);

        /**
         * Receives one of the four TouchToCloseStatus values defined below, so the implementation
         * can react to press, release or cancel separately.
         */
        void onTouchClose(TouchToCloseStatus status);

        boolean isAutoZoom();

        void setNaviBarVisible(boolean visible);

        boolean isDriverDistanceInfoValid();

        void onNavDestroy();

        void setErrorText(String errorText);

        void setOverspeedShown(boolean show);

        void setCurrentIndex(int index);

        TrafficCauseInfo getTrafficCauseInfo();

        int getRoadLevel(int index);

        void onNavLoaded();

        void setCloseClickListener(View.OnClickListener onClickListener);

        void resetNavView();

        void setDriverRouteParams(List<DriverRouteParamReq.RouteParam> paramsList);

        boolean isRouting();

        void clearNavElements();

        void setMissionListener(NaviMissionListener listener);

        void setNaviPanelVisible(boolean visible);

        void naviMissionDialogDisMiss();

        void naviMissionDialogShow(long routeId);

        void notifyTrafficDialogShow(long eventId, boolean show);

        void onNaviStart();

        void setDialogText(boolean visible, String text);

        void setConfirmedOrderId(String confirmedOrderId);

        void hideOverview();

        void refreshCurrentRoute();

        void setTrafficEventEnabled(boolean enabled);

        boolean isRouteSelected();

        void setOrderStage(int orderStage);

        void attachToContainer(ViewGroup container);

        void setAutoZoom(boolean autoZoom);

        void setMapLocked(boolean locked);

        int getDestIndex();

        /**
         * A single-argument overload. Its sibling adds a RefreshRouteCallback for callers that
         * need the outcome.
         */
        void refreshRoute(int reason);

        void refreshRoute(int reason, NavigationService.RefreshRouteCallback callback);

        void rejectChargeRoute();

        void setVoiceEnabled(boolean enabled);

        String getSelectedRouteLabel();

        int getRouteSpeed(int index);

        void selectMapLine(long routeId);

        void sendActionToNG(int action);

        void setAccidentDialogState(long eventId, boolean show);

        void setAutoSetNaviMode(boolean autoSet);

        void setCalculateRouteCallback(NavigationService.CalculateRouteCallback callback);

        void setCurRoadNameVisible(boolean visible);

        void setDestinationPosition(LatLng position);

        void setDynamicRouteListener(DynamicRouteListener listener);

        void setDynamicRouteState(boolean enabled);

        void setElementsInDestBestView(Map<MapElement, Integer> elements, boolean zoom);

        void setGuideInfo(NaviPoi poi, String guideText);

        void setGuidelineDest(LatLng dest);

        void setIsAllowVoiceAssist(boolean allowVoiceAssist);

        void setKeepTrafficEvent(boolean keep);

        void setLandScapeView(boolean landscape);

        void setMp3PkgDirName(String dirName);

        void setNGVoicePlayMode(int mode);

        void setNaviScene(int scene);

        /**
         * Takes the same NavigationPanel.NavigationClickListener type that the panel's own setter
         * takes, so one listener instance can be registered on either side.
         */
        void setNavigationClickListener(NavigationPanel.NavigationClickListener listener);

        void setNeedIncreasePlayPriority(boolean needIncrease);

        void setOnOrderTravel(boolean onOrderTravel);

        void setOrderId(String orderId);

        void setPassPointNavMode(int mode);

        void setRealDayNight(boolean realDayNight);

        /**
         * Six positional booleans with no names at the call site. Swapping two arguments compiles
         * without complaint, so keep the order the implementation expects.
         */
        void setRouteStrategy(boolean first, boolean second, boolean third, boolean fourth, boolean fifth, boolean sixth);

        void setSpecialLightMode(boolean specialLightMode);

        void setTrafficDialogState(long eventId, boolean show);

        void setTrafficGuideBarn(double angle, PointF start, PointF end, double length);

        void setTrafficGuideIconState(boolean state);

        void setTrafficDialogListener(TrafficDialogListener listener);

        boolean isTrafficShown();

        boolean isPlateNumAvailable(String linkId);

        void detachFromContainer(ViewGroup container);

        void setDestination(NaviPoi naviPoi);

        void setNaviMode(NavigationAdapter.ViewMode naviMode);

        void setTrafficEventVisible(boolean visible);

        void setMapListener(MapListener listener);

        void setPassPointVisible(boolean visible);

        RouteDetail getRouteDetail(long routeId);

        boolean isTrafficEnabled();

        boolean isNaviMuted();

        boolean isSpeakEnabled();

        boolean isNaviPanelVisible();

        void setZoomLevel(int zoomLevel);

        void changeViewMode(NavigationAdapter.ViewMode viewMode);

        void updateLocation(DIDILocation location);

        void showRouteDetail();

        void setOrderStatusText(String status);

        NavigationAdapter.ViewMode getNaviMode();

        /**
         * A short overload of zoomToLeftRoute. The longer form below adds view bounds and four
         * explicit margins in the order left, top, right, bottom.
         */
        void zoomToLeftRoute(List<MapElement> elements, List<LatLng> points, int padding);

        /**
         * Its margins run left, top, right, bottom. setMarginPadding instead takes top, left,
         * right, bottom, so check the order when moving values between the two.
         */
        void zoomToLeftRoute(List<MapElement> elements, List<LatLng> points, int padding,
                             List<DidiMap.ViewBounds> bounds, int left, int top, int right, int bottom);

        /**
         * The small nested interfaces that follow each carry one concern. They let implementations
         * call back to their owners through a narrow typed hook instead of a shared object.
         */
        interface TextListener {
            void onTextChanged(String text);
        }

        /**
         * Groups the traffic dialog callbacks. A show and click event carry a TrafficIconEvent,
         * while the notify callback carries a ClickBlockBubbleParam instead.
         */
        interface TrafficDialogListener {
            void onTrafficEventShow(TrafficIconEvent event);

            void onTrafficDialogToggle(boolean show);

            void onTrafficEventClick(TrafficIconEvent event, boolean show);

            void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param);
        }

        interface RouteListener {
            void onRouteReceived(NaviRoute route);
        }

        /**
         * Supplies map elements on demand, so an implementation can read a current list at the
         * moment it needs one rather than holding a copy.
         */
        interface PointListProvider {
            List<MapElement> getPointList();
        }

        /**
         * onNavFinish has no arguments. The three voice callbacks carry either a VoiceItem, a pair
         * of strings, or a NavLostVoicesInfo, so their implementations differ in shape.
         */
        interface NavEventListener {
            void onVoiceItem(VoiceItem voiceItem);

            void onVoiceEvent(String notifyEvent, String speakText);

            void onLostVoices(NavLostVoicesInfo navLostVoicesInfo);

            void onNavFinish();
        }

        interface StateListener {
            void onStateChanged(boolean integrate, int naviStatus);

            void onEnabledChanged(boolean enabled);
        }

        /**
         * onRouteCalculated pairs the route with a link id string. onRouteFailed passes only the
         * link id, with no route object.
         */
        interface RouteCallback {
            void onRouteCalculated(NaviRoute route, String linkId);

            void onRouteFailed(String failedLinkId);
        }

        /**
         * Declares a start and end pair plus onArrived, which is the only callback here that
         * carries an order id and back info.
         */
        interface ArriveListener {
            void onArriveStart();

            void onArriveEnd();

            void onArrived(String orderId, NavArrivedEventBackInfo backInfo);
        }

        interface BooleanListener {
            void onBooleanChanged(boolean value);
        }

        interface CountProvider {
            int getCount();
        }

        interface Action {
            void execute();
        }

        interface SpeedInfoListener {
            void onSpeedInfo(NavSpeedInfo navSpeedInfo);
        }

        interface DimensionListener {
            void onSizeChanged(int width, int height);
        }

        interface FlagListener {
            void onFlagChanged(boolean flag);
        }

        /**
         * Mixes boolean queries with three lifecycle-style hooks: onCheckStart, onCheckEnd and
         * onCheckReset. Implementations must provide all eight members because none has a default.
         */
        interface StateChecker {
            boolean isNaviReady();

            boolean isNaviActive();

            boolean isRouteVisible();

            void onCheckStart();

            void onCheckEnd();

            boolean isModeChanged();

            void onCheckReset();

            boolean isStateValid();
        }

        /**
         * Answers day, simple and full mode queries. onModeChanged is its only callback that
         * returns nothing.
         */
        interface ModeChecker {
            boolean isDayMode();

            boolean isSimpleMode();

            void onModeChanged();

            boolean isFullMode();
        }

        /**
         * onTrafficEventClear has an empty default, so an implementer must write only the tip and
         * update callbacks.
         */
        interface TrafficEventListener {
            default void onTrafficEventClear() {}

            void onTrafficEventTip(String tip);

            void onTrafficEventUpdate(TrafficEvent trafficEvent);
        }

        /**
         * Unlike ArriveListener, this listener has a cancel path. Its done callback also carries a
         * boolean flag along with the arrival info.
         */
        interface ArrivalListener {
            void onArrivalCancel();

            void onArrivalDone(NavArrivedEventBackInfo arrivedInfo, boolean mode);

            void onArrivalEnd();
        }
    }

    /**
     * Passed to NavigationView.onTouchClose. The two ACTION_UP values split a release into a
     * cancelled outcome and an executed one, both distinct from ACTION_CANCEL. Reordering the
     * constants changes their ordinal values.
     */
    enum TouchToCloseStatus {
        ACTION_DOWN,
        ACTION_UP_CANCEL,
        ACTION_UP_EXECUTE,
        ACTION_CANCEL
    }

    /**
     * Extends ResultCallback typed on NavigationView, which ties a panel to the view that hosts
     * it. Most members are abstract, apart from the six defaults at the top.
     */
    interface NavigationPanel extends ResultCallback<NavigationView> {
        /**
         * Zoom modes: ALL is 1 and BACK is 2, derived as ALL plus one.
         */
        int NAV_ZOOM_ALL = 1;
        int NAV_ZOOM_BACK = NAV_ZOOM_ALL + 1;

        /**
         * Road constants run 1, 2, 3 and bridge constants also run 1, 2, 3. The groups overlap in
         * value, so a stored int only makes sense alongside the group it came from.
         */
        int NAV_MAIN_ROAD = 1;
        int NAV_SIDE_ROAD = NAV_MAIN_ROAD + 1;
        int NAV_ROAD_LOAD = NAV_SIDE_ROAD + 1;
        int NAV_BRIDGE_UP = 1;
        int NAV_BRIDGE_DOWN = NAV_BRIDGE_UP + 1;
        int NAV_BRIDGE_LOAD = NAV_BRIDGE_DOWN + 1;

        /**
         * The defaults below are no-ops or return 0. Simple panels can therefore skip the sub
         * hint, cover image, state and guide-zoom features.
         */
        default void setSubHint(String subHint) {}

        default void setCoverImage(Bitmap bitmap, String poiName, String etaText) {}

        /**
         * Returns 0 unless overridden. No panel-state constant is declared in this file, so 0
         * means only what an implementation gives it.
         */
        default int getPanelState() {
            return 0;
        }

        default void notifyPanelEvent(int eventType, NavStateListener listener, String orderId) {}

        default void startGuideZoom() {}

        default void setPanelStateListener(boolean enabled, NavStateListener listener) {}

        /**
         * Ten positional arguments, with orderId, orderStage and orderStatus all as Strings.
         * Swapping any two of those compiles silently, so match the declared order exactly.
         */
        void attachPanel(ViewGroup parent,
                         NaviGuidanceState.MainSideInfo mainSideInfo,
                         boolean animate,
                         int checkInfoType,
                         String orderId,
                         String orderStage,
                         String orderStatus,
                         long dismissTime,
                         boolean autoDismiss,
                         int offsetType);

        void onPanelCreate();

        void onPanelShow();

        void onPanelHide();

        void setPanelMode(int mode);

        int getPanelHeight();

        void setPanelHint(String hintText);

        void updatePanel();

        /**
         * Takes both a BubbleCallbackAdapter and a Callback2, and the implementation receives each
         * separately. isIncoming and isTranslucent are adjacent booleans in the list, so keep
         * their order when calling.
         */
        void showRouteSummary(boolean fromOrder,
                              String remark,
                              BubbleCallbackAdapter callbackAdapter,
                              boolean isIncoming,
                              Callback2 callback2,
                              WakeScene wakeScene,
                              boolean isTranslucent);

        boolean isPanelShown();

        void setPanelWidth(int width);

        void reloadPanel();

        void setPanelRefresh(boolean show);

        void clearPanel();

        void resetPanelLayout();

        void setPanelText(String title, String subText);

        /**
         * Carries both orderId and realOrderId as separate Strings. dismissTime is a long that
         * sits between realOrderId and orderStatus.
         */
        void attachPanelView(ViewGroup parent,
                             boolean fromHearing,
                             int orderType,
                             String orderId,
                             String realOrderId,
                             long dismissTime,
                             String orderStatus,
                             String orderStage,
                             boolean zoomAfterGuideLayout);

        void setPanelIcon(String iconId, int duration);

        int getPanelMaxHeight();

        int getPanelWidth();

        void onPanelLayout();

        void onPanelAttach();

        /**
         * destinationId is a long at the end, after three Strings and an int offset. Keep the
         * String order tip, subTip, hint as declared.
         */
        void attachTipPanel(ViewGroup parent,
                            boolean isMain,
                            long dismissTime,
                            String tip,
                            String subTip,
                            int offset,
                            String hint,
                            long destinationId);

        void setPanelClickable(boolean clickable);

        /**
         * The return type is written fully qualified, so no import is needed for the road
         * condition view.
         */
        com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView getRoadConditionView();

        void setPanelEnabled(boolean enabled);

        void setPanelSize(int panelWidth, int panelHeight, int extra);

        void setPanelTitle(String text, boolean updateLayout);

        void setPanelNaviData(NaviData naviData);

        void onPanelDismiss();

        void setPanelCollapsed(boolean collapsed);

        void setPanelAnimate(boolean animate,
                             int period,
                             boolean hideOnClick);

        void setPanelTip(String tip);

        void onPanelRefresh();

        void setPanelDrawable(SignDrawable signDrawable);

        void setPanelSelected(boolean isSelected);

        void onPanelClose();

        void setHighwayFacilities(ArrayList<NavHighwayFacility> facilities);

        void setPanelOpaque(boolean opaque);

        void setPanelFocusable(boolean focusable);

        void attachPanelChild(View view);

        void setPanelIcons(Bitmap arrowBitmap, Bitmap surroundRoadBitmap);

        void onPanelExpandEnd();

        /**
         * Takes a current value, a total and a float ratio as three separate values. The interface
         * itself does not derive any one of them from the others.
         */
        void setPanelProgress(int current, int total, float ratio);

        void updateSpeedInfo(boolean show, NavSpeedInfo navSpeedInfo);

        void setPanelAddress(boolean fromSearching, String address, String cityName);

        void onPanelReset();

        View createPanelView(View panelContainer);

        void setPanelFolded(boolean folded, int offsetType);

        void setPanelOffset(int offset);

        void setPanelDetailed(boolean detailed);

        boolean isPanelDragging();

        void setPanelAutoHide(boolean autoHide);

        void showPanelDialog(boolean show,
                             int dialogId,
                             String orderId);

        void setMissionVisible(boolean visible);

        void onPanelShown();

        void showTrafficCause(TrafficCauseInfo trafficCauseInfo);

        void setPanelState(int state);

        void setBigViewData(BigViewData bigViewData);

        void onPanelCollapse();

        void onPanelRelayout();

        void hidePanelTip();

        void setPanelHighlight(boolean highlight);

        void setPanelTouchable(boolean touchable);

        void onPanelHidden();

        void onPanelTap();

        void attachRouteItems(ViewGroup parent, boolean fromHearing, List<SimpleRoute> routes,
                              String orderId);

        void onPanelDestroy();

        void onPanelRelease();

        boolean isPanelOrder(String orderId);

        void updateHighwayFacilities(ArrayList<NavHighwayFacility> highwayFacilities);

        void setPanelOrder(String orderId);

        void setPanelDragEnabled(boolean enabled);

        int getBigmodeTopMargin();

        /**
         * These three text getters repeat the names of NavigationView's getters, so a panel and
         * its view can each answer them.
         */
        String getEDAText();

        String getETAText();

        String getFormatETAText();

        View getRealNavigationView();

        void setPanelColor(boolean isOverspeed, int level, boolean reset);

        void clearPanelState();

        void setPanelBusy(boolean isBusy);

        void onPanelResume();

        void setPanelScroll(boolean scrollable, boolean terminated);

        void setPanelFlags(boolean fromHearing, boolean fromSearching);

        void setPanelLayout(boolean fullscreen, int orderType, boolean updateAlways);

        void unbindPanel();

        void clearPanelPosition();

        void setPanelNotice(boolean click, String orderId, boolean enable);

        void setPanelLoading(boolean isLoading);

        void setPanelOptions(boolean isIncoming, boolean requiresForeground, boolean isMotorcycle);

        /**
         * A general destroy hook, separate from onPanelDestroy and onPanelRelease below.
         * Implementations decide what each one releases.
         */
        void onDestroy();

        void onExploreCameraEvent(List<CameraDescriptor> cameras);

        /**
         * Matches the signature of Android's View.onKeyDown, taking a key code and a KeyEvent and
         * returning a boolean.
         */
        boolean onKeyDown(int keyCode, KeyEvent event);

        void onPanelDetach();

        boolean isPanelAttached();

        void hideDetailPanel();

        void refreshPanel();

        void setPanelPressable(boolean pressable);

        /**
         * Fourteen arguments, including five booleans in a row from forceUpdate to animate.
         * settleTime is a long that sits after them, so argument order is easy to break when
         * editing calls.
         */
        void showPanelWithRoute(ViewGroup parent,
                                long routeId, String orderId,
                                int offsetMainSide,
                                int offsetDestination,
                                boolean isMain,
                                int zoomType,
                                boolean forceUpdate,
                                boolean hidden,
                                boolean animate,
                                long settleTime,
                                DynamicRouteListener.TextParam textParams,
                                boolean useDetailPanel,
                                boolean clearOtherPanel);

        /**
         * Has the same signature as the default setter on NavigationView, but here it is abstract,
         * so every panel must implement it.
         */
        void setIsAllowNaviOverspeedAnim(boolean allow);

        void setIsAllowVoiceAssist(boolean allowVoiceAssist);

        void setNavigationClickListener(NavigationClickListener listener);

        boolean isPanelVisible();

        void setPanelHeightFixed(boolean fixed);

        void onPanelExpand();

        void setPanelAnimated(boolean animated);

        void setPanelRemark(String remark);

        boolean isPanelReady();

        void setPanelSubText(String subHintText);

        void onPanelOpen();

        /**
         * Receives a mode change as an int, an item click as an index, and a back click with no
         * arguments. Both interfaces accept this listener type through their
         * setNavigationClickListener methods.
         */
        interface NavigationClickListener {
            void onPanelModeClick(int changedMode);

            void onPanelItemClick(int index);

            void onPanelBackClick();
        }
    }
}
