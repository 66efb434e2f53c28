/*
 * Tracks the one inner navigation window that is open and combines it with two injected view
 * callbacks to decide whether another window or mode may appear. innerWindow holds a single code.
 * showInnerWindow overwrites it, logging a warning if one was already set. dismissInnerWindow
 * resets it only when the given code matches, so a late dismissal of a replaced window leaves the
 * newer one recorded. Each allow method checks its blocking conditions in a fixed order, logs the
 * first one that holds and returns false. A null view counts as nothing showing.
 */
package app.navigation.state;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import n8.MapRouterLog;

/**
 * 导航内弹窗及内层窗口的管理类.
 */
public class LannoTiaWindowManager {

    public static final String TAG = "LannoTiaWindowManager";

    /**
     * Code for no inner window; it is also the starting value of innerWindow.
     */
    public static final int NULL = 0;

    public static final int DYNAMIC_ROAD = 1;

    public static final int ROADYAW = 2;

    public static final int PASSWAY_DEL = 3;

    public static final int MULTI_ROUTE = 5;

    public static final int EVENT_VOTE = 100;

    public static final int ONE_KEY_REPORT = 102;
    public static final int QUICK_SETTING = 103;

    /**
     * Answers the one-key report, manual event vote bottom view and event vote detail dialog
     * queries. While null, each of those conditions is taken as not showing.
     */
    public DiDiNavigationContract.NavView.StateChecker eventVoteView;
    /**
     * Reports whether the outer window is showing, ready or in full mode. While null, all three
     * read as false.
     */
    public DiDiNavigationContract.NavView.WindowView windowView;
    /**
     * Holds one of the codes above, so only one inner window is tracked at a time.
     */
    public int innerWindow = NULL;

    /**
     * Maps a code to its log label. NULL and any code without a case, such as 4 or the codes from
     * 100 up, fall to the default and print as "null".
     */
    public final String windowName(int window) {
        switch (window) {
            case NULL:
            default:
                return "null";
            case DYNAMIC_ROAD:
                return "DYNAMIC_ROAD";
            case ROADYAW:
                return "ROADYAW";
            case PASSWAY_DEL:
                return "PASSWAY_DEL";
            case MULTI_ROUTE:
                return "MULTI_ROUTE";
        }
    }

    /**
     * Drops both view references but leaves innerWindow as it was, so the inner-window checks
     * still see the last recorded window.
     */
    public void clear() {
        windowView = null;
        eventVoteView = null;
    }

    /**
     * True when the outer window view reports showing, or when the one-key report window is open.
     * It logs which one matched first.
     */
    public boolean isAnyWindowShowing() {
        if (windowView != null && windowView.isWindowShowing()) {
            MapRouterLog.info(TAG, "isWindowShowing is true");
            return true;
        }
        if (eventVoteView != null && eventVoteView.isOneKeyReportWindowShowing()) {
            MapRouterLog.info(TAG, "isOneKeyReportWindowShowing is true");
            return true;
        }
        return false;
    }

    public boolean isWindowReady() {
        return windowView != null && windowView.isWindowReady();
    }

    public boolean isWindowFullMode() {
        return windowView != null && windowView.isFullMode();
    }

    public void hideEventVoteView() {
        if (eventVoteView != null) {
            eventVoteView.hideEventVote();
        }
    }

    /**
     * Closes the one-key report only if it is currently showing, then tells the window view that
     * the mode changed.
     */
    public void dismissDialogs() {
        if (eventVoteView != null && eventVoteView.isOneKeyReportWindowShowing()) {
            eventVoteView.dismissOneKeyReport();
        }
        if (windowView != null) {
            windowView.onModeChanged();
        }
    }

    public boolean isMultiRouteShow() {
        return innerWindow == MULTI_ROUTE;
    }

    /**
     * Blocked by the dynamic road window, the passway deletion dialog or any outer window. Unlike
     * the exclusive variant below, an open road yaw view, multi-route view or event vote view does
     * not block it.
     */
    public boolean allowShowRoadYawWindow() {
        if (isDynamicViewShow()) {
            MapRouterLog.warn(TAG, "allowShowRoadYawWindow,false:isDynamicViewShow");
            return false;
        }
        if (isPasswayDialogShow()) {
            MapRouterLog.warn(TAG, "allowShowRoadYawWindow,false:isPasswayDialogShow");
            return false;
        }
        if (isAnyWindowShowing()) {
            MapRouterLog.warn(TAG, "allowShowRoadYawWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        return true;
    }

    /**
     * Adds four blockers to the plain check: a road yaw view that is already open, the multi-route
     * view, the manual event vote bottom view, and the event vote detail dialog.
     */
    public boolean allowShowRoadYawWindowExclusive() {
        if (isDynamicViewShow()) {
            MapRouterLog.warn(TAG, "allowShowRoadYawWindow,false:isDynamicViewShow");
            return false;
        }
        if (isPasswayDialogShow()) {
            MapRouterLog.warn(TAG, "allowShowRoadYawWindow,false:isPasswayDialogShow");
            return false;
        }
        if (isRoadYawViewShow()) {
            MapRouterLog.warn(TAG, "allowShowMJO,false:isRoadYawViewShow");
            return false;
        }
        if (isAnyWindowShowing()) {
            MapRouterLog.warn(TAG, "allowShowRoadYawWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (isMultiRouteShow()) {
            MapRouterLog.warn(TAG, "allowShowRoadYawWindow,false:isMultiRouteShow");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isShowingManualEventVoteBottomView()) {
            MapRouterLog.warn(TAG, "allowShowMJO,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isEventVoteDetailDialogShow()) {
            MapRouterLog.warn(TAG, "allowShowBigview,false:isEventVoteDetailDialogShow");
            return false;
        }
        return true;
    }

    /**
     * Blocked by the dynamic road, road yaw and multi-route windows, outer windows and the manual
     * event vote bottom view. The passway dialog and the event vote detail dialog do not block it.
     */
    public boolean allowShowMJO() {
        if (isDynamicViewShow()) {
            MapRouterLog.warn(TAG, "allowShowMJO,false:isDynamicViewShow");
            return false;
        }
        if (isRoadYawViewShow()) {
            MapRouterLog.warn(TAG, "allowShowMJO,false:isRoadYawViewShow");
            return false;
        }
        if (isAnyWindowShowing()) {
            MapRouterLog.warn(TAG, "allowShowMJO,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (isMultiRouteShow()) {
            MapRouterLog.warn(TAG, "allowShowMJO,false:isMultiRouteShow");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isShowingManualEventVoteBottomView()) {
            MapRouterLog.warn(TAG, "allowShowMJO,false:isShowingManualEventVoteBottomView");
            return false;
        }
        return true;
    }

    /**
     * Any inner window blocks, whichever code it holds. After that come outer windows, then the
     * two event vote views.
     */
    public boolean allowShowNavEnd() {
        if (innerWindow != NULL) {
            MapRouterLog.warn(TAG, "allowShowNavEnd,false:innerWindow:"
                    + innerWindowName());
            return false;
        }
        if (isAnyWindowShowing()) {
            MapRouterLog.warn(TAG, "allowShowNavEnd,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isShowingManualEventVoteBottomView()) {
            MapRouterLog.warn(TAG, "allowShowNavEnd,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isEventVoteDetailDialogShow()) {
            MapRouterLog.warn(TAG, "allowShowNavEnd,false:isEventVoteDetailDialogShow");
            return false;
        }
        return true;
    }

    /**
     * The loosest of the inner-window checks: only an inner window or an outer window blocks it.
     */
    public boolean allowShowMissionWindow() {
        if (innerWindow != NULL) {
            MapRouterLog.warn(TAG, "allowShowMissionWindow,false:innerWindow:"
                    + innerWindowName());
            return false;
        }
        if (isAnyWindowShowing()) {
            MapRouterLog.warn(TAG, "allowShowMissionWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        return true;
    }

    /**
     * Applies the same four conditions, in the same order, as allowShowNavEnd.
     */
    public boolean allowShowBigview() {
        if (innerWindow != NULL) {
            MapRouterLog.warn(TAG, "allowShowBigview,false:innerWindow:"
                    + innerWindowName());
            return false;
        }
        if (isAnyWindowShowing()) {
            MapRouterLog.warn(TAG, "allowShowBigview,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isShowingManualEventVoteBottomView()) {
            MapRouterLog.warn(TAG, "allowShowBigview,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isEventVoteDetailDialogShow()) {
            MapRouterLog.warn(TAG, "allowShowBigview,false:isEventVoteDetailDialogShow");
            return false;
        }
        return true;
    }

    /**
     * Only the dynamic road window blocks this. isAuto is used for the log line alone.
     */
    public boolean allowShowEventReportWindow(boolean isAuto) {
        if (isDynamicViewShow()) {
            MapRouterLog.warn(TAG, "allowShowEventReportWindow, false, isDynamicViewShow, isAuto:" + isAuto);
            return false;
        }
        return true;
    }

    /**
     * 使用dialog的地图icon特效
     */
    public boolean isNeedEffectButton() {
        // Only the dynamic road window turns the effect off; any other inner window keeps it on.
        if (isDynamicViewShow()) {
            MapRouterLog.warn(TAG, "isNeedEffectButton,false:isDynamicViewShow");
            return false;
        }
        return true;
    }

    public final String innerWindowName() {
        return windowName(innerWindow);
    }

    /**
     * The reset happens only when the window being dismissed is the one recorded. For example,
     * with ROADYAW recorded, dismissInnerWindow(DYNAMIC_ROAD) changes nothing.
     */
    public void dismissInnerWindow(int window) {
        MapRouterLog.info(TAG, "setInnerWindowDismiss, cur: " + innerWindowName() + ", dismiss:"
                + windowName(window) + ", equal: " + (innerWindow == window));
        if (innerWindow == window) {
            innerWindow = NULL;
        }
    }


    /**
     * Never refuses. A window that is already recorded is replaced, and its code is lost after the
     * warning.
     */
    public void showInnerWindow(int window) {
        MapRouterLog.info(TAG, "setInnerWindowShow, cur: "
                + innerWindowName() + ", set:" + windowName(window));
        if (innerWindow != NULL) {
            MapRouterLog.warn(TAG, "setInnerWindowShow, cur not null !!!");
        }
        innerWindow = window;
    }

    public boolean isPasswayDialogShow() {
        return innerWindow == PASSWAY_DEL;
    }

    public boolean isRoadYawViewShow() {
        return innerWindow == ROADYAW;
    }

    public boolean isDynamicViewShow() {
        return innerWindow == DYNAMIC_ROAD;
    }

    /**
     * Passing null clears only this view, just as clear does.
     */
    public void setEventVoteView(DiDiNavigationContract.NavView.StateChecker eventVoteView) {
        this.eventVoteView = eventVoteView;
    }

    public void setWindowView(DiDiNavigationContract.NavView.WindowView windowView) {
        this.windowView = windowView;
    }

}
