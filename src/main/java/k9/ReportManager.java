/*
 * Manages one shared key-report entry for navigation traffic events: it pushes traffic-cause
 * reports, shows event-vote popups, fetches vote details and sets up mission bubbles, and it
 * builds tracking events for traffic bubble and icon clicks. The instance methods share lazily
 * built state: `mInfoProvider` supplies identity and order data, `mReportEntry` is the live
 * `ReportEntry`, and `mActivity` is the activity that entry was built for. The four entry points
 * follow the same order. They create the info provider if it is missing, rebuild the entry when
 * the activity differs or no entry exists, and return early when the entry has no `FixInfo`.
 * `releaseReportEntry`, `reset` and the static `release` close the entry and drop these
 * references. The static helpers only assemble `OmegaEvent` events or string maps and never touch
 * the shared entry.
 */
package k9;

import navigation2.NavConfig;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.map.common.BlockAccidentApolloManager;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.nav.sdk.MapRouterViewV9;
import com.didi.nav.sdk.driver.utils.DriverUtils;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupDialog;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterSdk;
import com.didichuxing.map.maprouter.sdk.base.OneKeyReportListener;

import app.eventreport.EventVoteParams;
import app.eventreport.PushMessage;
import app.eventreport.ReportEntryInfo;
import keyreport.ReportCallback;
import kq.EventVoteCallback;
import lr.MissionBubbleListener;
import lr.MissionButtonParam;
import app.traffic.icon.TrafficIcon;

import java.util.HashMap;
import java.util.List;

import n8.MapRouterLog;
import n8.NaviOmegaReporter;
import n8.NaviStringUtils;
import n8.NaviSwitches;
import n8.OmegaEvent;

/**
 * Process-wide holder reached through `getInstance`; its public fields configure the entry and
 * provider it builds, and `setProductIdAndAccKey`, `setPageId` and `setOrderStatus` change them.
 */
public class ReportManager {

    /**
     * Tag for every `MapRouterLog` call in this class.
     */
    public static final String TAG = "ReportManagerV2";

    /**
     * Candidate values for `pageId`; the `ReportEntryInfo` built in `createReportEntry` returns
     * `pageId` from `getPubPageId`.
     */
    public static final String REPORT_PAGE_HOTMAP = "3";
    public static final String REPORT_PAGE_ORDER = "5";
    public static final String REPORT_PAGE_SELF_NAVI = "9";

    /**
     * Candidate values for `orderStatus`, which `getOrderStatus` of the entry info reports as a
     * decimal string.
     */
    public static final int REPORT_STATUS_PICKUP = 1;
    public static final int REPORT_STATUS_TRIP = 2;
    public static final int REPORT_STATUS_END = 3;

    // product id
    public String productId = "430";

    /**
     * Read by the local provider's `FixInfo` builder. `reportMissionClick` prefers it over the
     * entry's `FixInfo` acc key unless it is empty.
     */
    public String accKey = "YOUR_ACC_KEY";

    /**
     * Read live by the entry info on each `getPubPageId` call, so `setPageId` affects an entry
     * that already exists.
     */
    public String pageId = REPORT_PAGE_HOTMAP;

    /**
     * Read live by the entry info, so a later `setOrderStatus` is seen without rebuilding the
     * entry.
     */
    public int orderStatus = REPORT_STATUS_PICKUP;

    // 当前是否是夜间
    public boolean nightMode = true;

    /**
     * Compared by identity in each entry point; a different activity causes `createReportEntry` to
     * build a new entry.
     */
    public Activity mActivity;
    /**
     * Null until the first entry point runs and again after any release. All status getters return
     * false while it is null.
     */
    public ReportEntry mReportEntry;
    /**
     * Must be set before `createReportEntry`, because that method reads `getFixInfo` from it once,
     * at creation.
     */
    public InfoProvider mInfoProvider;

    /**
     * Created by `getInstance` and cleared by `release`.
     */
    public static ReportManager mInstance;

    public interface ValueProvider {
        String getValue();
    }

    /**
     * Calls `releaseReportEntry` before nulling the fields, because closing needs `mInfoProvider`
     * and `mActivity` to pick the activity. The next `getInstance` then builds a fresh instance
     * with default field values.
     */
    public static void release() {
        if (mInstance != null) {
            mInstance.releaseReportEntry();
            mInstance.mActivity = null;
            mInstance.mReportEntry = null;
            mInstance.mInfoProvider = null;
            mInstance = null;
        }
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the inner null
     * check stops two threads from each creating one.
     */
    public static ReportManager getInstance() {
        if (mInstance == null) {
            synchronized (ReportManager.class) {
                if (mInstance == null) {
                    mInstance = new ReportManager();
                }
            }
        }
        return mInstance;
    }

    public void setInfoProvider(InfoProvider provider) {
        mInfoProvider = provider;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return this.pageId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return this.orderStatus;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }


    /**
     * True only when an entry exists and reports itself ready.
     */
    public boolean isReportReady() {
        return mReportEntry != null && mReportEntry.isReady();
    }

    /**
     * report entry active or not
     *
     * @return {@code true} entry active
     * {@code false} entry inactive
     */
    public boolean isEntryActive() {
        return mReportEntry != null && mReportEntry.isActive();
    }

    public boolean isTripReady() {
        return mReportEntry != null && mReportEntry.isTripActive();
    }

    public boolean isTripStarted() {
        return mReportEntry != null && mReportEntry.isTripStarted();
    }

    /**
     * Makes the same check as `isEntryActive`.
     */
    public boolean isEntryRunning() {
        return mReportEntry != null && mReportEntry.isActive();
    }

    /**
     * Checks the entry's readiness, the same test as `isReportReady`.
     */
    public boolean isEventActive() {
        return mReportEntry != null && mReportEntry.isReady();
    }

    /**
     * Delegates to the entry's `isEventActive`.
     */
    public boolean isEventShowing() {
        return mReportEntry != null && mReportEntry.isEventActive();
    }

    /**
     * Returns null when no entry exists.
     */
    public BottomPopupDialog.PopupInfo getExtendData() {
        if (mReportEntry != null) {
            return mReportEntry.getPopupInfo();
        }
        return null;
    }

    /**
     * Unlike `release`, keeps the singleton and its page, status and key fields. Only the provider
     * is dropped, so the next entry point rebuilds it with `initInfoProvider`.
     */
    public void reset() {
        releaseReportEntry();
        mInfoProvider = null;
    }

    public void clearReportStatus() {
        if (mReportEntry == null) return;
        mReportEntry.clearStatus();
    }

    public void refreshReportEntry() {
        if (mReportEntry != null) {
            mReportEntry.refresh();
        }
    }

    public void setEntryVisible(boolean visible) {
        if (mReportEntry != null) {
            mReportEntry.setVisible(visible);
        }
    }

    /**
     * Closes the entry against the provider's activity, or against `mActivity` when the provider
     * returns none. If the provider or the entry is null, nothing is closed, but both references
     * are still cleared.
     */
    public void releaseReportEntry() {
        if (mInfoProvider != null && mReportEntry != null) {
            if (mInfoProvider.getActivity() == null) {
                if (mActivity != null) {
                    mReportEntry.closeEntry(mActivity);
                }
            } else {
                mReportEntry.closeEntry(mInfoProvider.getActivity());
            }
        }
        mReportEntry = null;
        mActivity = null;
    }

    /**
     * Passes -1 as the bubble status to the entry.
     */
    public void clearBubbleStatus(){
        if (mReportEntry != null) {
            mReportEntry.setBubbleStatus(-1);
        }
    }

    /**
     * Pushes a traffic-cause report through the shared entry. `resultCallback` receives the
     * outcome from the entry.
     */
    public void reportTrafficCause(@NonNull Activity activity, String routeId, boolean isNight, ReportCallback extendData,
                                   boolean isShowBubbleCustom, TrafficCauseInfo causeInfo, ReportEntry.ResultCallback resultCallback) {
        // The provider must exist before `createReportEntry`, which takes its `FixInfo` from it.
        if (mInfoProvider == null) {
            initInfoProvider(activity);
        }
        MapRouterLog.info(TAG, " call report!");
        // `routeId` is captured only when an entry is built. A call with the same activity and a
        // new route id keeps reporting the old route id.
        if (mActivity != activity || mReportEntry == null) {
            mActivity = activity;
            mReportEntry = createReportEntry(activity, routeId);
        }
        // A provider may yield no `FixInfo`; the entry is kept but nothing is reported.
        if (mReportEntry.getFixInfo() == null) {
            MapRouterLog.warn(TAG, " report mReportEntry.getFixInfo() == null");
            return;
        }
        // A null `extendData` leaves whatever an earlier call set on the `FixInfo`.
        if (extendData != null) {
            mReportEntry.getFixInfo().setExtendData(extendData);
        }
        mReportEntry.getFixInfo().setNightMode(isNight);
        PushMessage pushMessage = null;
        // Without cause info a null push message is passed; with it, the message carries the cause
        // JSON, the message id and the fixed entrance id "20".
        if(causeInfo != null){
            pushMessage = new PushMessage();
            pushMessage.JsonStr = causeInfo.getJsonStr();
            pushMessage.MessageId = causeInfo.getMessageId();
            pushMessage.entrance_id = "20";
        }
        mReportEntry.reportPush(
                NaviSwitches.getEntranceFlag(),
                NaviSwitches.getSourceFlag(),
                pushMessage,
                resultCallback);
    }

    /**
     * 上报
     */
    public void reportPopupShowDefault(@NonNull Activity activity, View depdenciesView, boolean dismissWhenTouchOutSide, int navi_status, int event_type, long event_id, int bubbleId, String bubbleContent_url, String routeId, BottomPopupDialog.ReportListener listener,
                                       boolean isNight, boolean canShowCloseBtn, boolean canShowTitle, boolean isAutoClose, boolean autoDismissWhenGotoEventDetailPage, int activityId, boolean isShowBubbleCustom, BottomPopupDialog.ExtendData extendData, HashMap<String, String> omegaExtraParams) {
        // Passes experiment type 2, which `applyExperimentConfig` ignores because it acts only on
        // type 1.
        reportPopupShow(activity, depdenciesView, dismissWhenTouchOutSide, navi_status, event_type, event_id, bubbleId, bubbleContent_url, routeId, listener, isNight,
                canShowCloseBtn, canShowTitle, isAutoClose, autoDismissWhenGotoEventDetailPage, activityId, isShowBubbleCustom, extendData, omegaExtraParams, 2);
    }

    /**
     * Builds vote parameters, hides any current bubble and asks the entry to show the event-vote
     * view attached under the parent of `depdenciesView`.
     */
    public void reportPopupShow(@NonNull Activity activity, View depdenciesView, boolean canCloseTouchOutSide, int navi_status, int event_type, long event_id, int bubbleId, String bubbleContent_url, String routeId, BottomPopupDialog.ReportListener listener,
                                boolean isNight, boolean canShowCloseBtn, boolean canShowTitle, boolean isAutoClose, boolean autoDismissWhenGotoEventDetailPage, int activityId, boolean isShowBubbleCustom, BottomPopupDialog.ExtendData extendData, HashMap<String, String> omageAttrs, int experimentType) {

        MapRouterLog.info(TAG, "reportPopupShow ac=" + activity
                + " isCloseTouchOutside=" + canCloseTouchOutSide
                + " navi_status=" + navi_status
                + " type=" + event_type
                + " isNight=" + isNight);

        // Same lazy provider and entry setup as the other entry points; the entry is rebuilt only
        // on an activity change.
        if (mInfoProvider == null) {
            initInfoProvider(activity);
        }
        MapRouterLog.info(TAG, " call report!");
        if (mActivity != activity || mReportEntry == null) {
            mActivity = activity;
            mReportEntry = createReportEntry(activity, routeId);

        }
        // The long event id becomes a string, for example 1024 gives "1024".
        EventVoteParams params = new EventVoteParams();
        params.eventId = String.valueOf(event_id);
        params.subId = bubbleId;
        params.type = event_type;
        params.thumbnail = bubbleContent_url;
        params.isCloseTouchOutside = canCloseTouchOutSide;
        params.navi_status = navi_status;
        params.listener = listener;
        params.isAutoClose = isAutoClose;
        params.autoDismissWhenGotoEventDetailPage = autoDismissWhenGotoEventDetailPage;
        params.useHaitunNewStyle = true;
        // The bubble close time is always set. The detail-window close time is 0 unless
        // `isAutoClose` is true.
        params.window_autoclose_time = BlockAccidentApolloManager.getsBubbleCloseTime();
        params.window_detail_autoclose_time = isAutoClose ? BlockAccidentApolloManager.getsWindowCloseTime() : 0;
        params.omageAttrs = omageAttrs;
        params.isAutoShow = isShowBubbleCustom;
        // May add experiment flags; for type 1 it reads them from the driver experiment.
        applyExperimentConfig(experimentType, params);

        // Checked after the parameters are built, so an entry without `FixInfo` shows nothing and
        // leaves the current bubble untouched.
        if (mReportEntry.getFixInfo() == null) {
            MapRouterLog.warn(TAG, "reportPopupShow mReportEntry.getFixInfo() == null");
            return;
        }
        // Hides the current bubble first so that it does not stay on screen together with the vote
        // view.
        dismissBubble();
        int parentId = 0;
        // `parentId` stays 0 when there is no view or the view has no parent. Under a
        // `MapRouterViewV9` the id of its dependencies view is used instead of the parent's own
        // id.
        if (depdenciesView != null && depdenciesView.getParent() != null) {
            if (depdenciesView.getParent() instanceof MapRouterViewV9) {
                parentId = ((MapRouterViewV9) depdenciesView.getParent()).getDependenciesView().getId();
            } else {
                parentId = ((View) depdenciesView.getParent()).getId();
            }
        }
        // Night mode is written to the shared `FixInfo` just before showing, so it follows the
        // latest caller.
        mReportEntry.getFixInfo().setNightMode(isNight);
        mReportEntry.showEventVote(parentId, depdenciesView, params, canShowCloseBtn, canShowTitle, activityId, extendData);
        MapRouterLog.warn(TAG, "reportPopupShow showEventVoteFragment parentId==" + parentId);
    }

    /**
     * Fetches vote details through the entry; the result arrives through `eventVoteCallback`.
     */
    public void fetchEventVoteDetail(@NonNull Activity activity, String routeId, String event_id, String bubbleId, EventVoteCallback eventVoteCallback) {
        MapRouterLog.info(TAG, " call fetchEventVoteDetail,routeId:" + routeId + ", eventId:" + event_id);
        if (mInfoProvider == null) {
            initInfoProvider(activity);
        }
        if (mActivity != activity || mReportEntry == null) {
            mActivity = activity;
            mReportEntry = createReportEntry(activity, routeId);
        }
        // Returns without calling the callback when the entry has no `FixInfo`.
        if (mReportEntry.getFixInfo() == null) {
            MapRouterLog.warn(TAG, "fetchEventVoteDetail mReportEntry.getFixInfo() == null");
            return;
        }
        mReportEntry.fetchEventVoteDetail(event_id, bubbleId, eventVoteCallback);

    }

    // initInfoProvide
    public final void initInfoProvider(Activity activity) {
        // Chooses the provider source once. The SDK-backed provider reads
        // `MapRouterSdk.onekeyReportListener` on every call, so it sees a listener that is
        // replaced or cleared later and then falls back to null, "" or -1.
        if (MapRouterSdk.onekeyReportListener != null) {
            mInfoProvider = new InfoProvider() {
                @Override
                public FixInfo getFixInfo() {
                    OneKeyReportListener reportListener = MapRouterSdk.onekeyReportListener;
                    return reportListener == null ? null : reportListener.getFixInfo();
                }

                @Override
                public String getOrderID() {
                    OneKeyReportListener reportListener = MapRouterSdk.onekeyReportListener;
                    return reportListener == null ? "" : reportListener.getOrderID();
                }

                @Override
                public int getOrderType() {
                    OneKeyReportListener reportListener = MapRouterSdk.onekeyReportListener;
                    return reportListener == null ? -1 : reportListener.getOrderType();
                }

                @Override
                public String getAccKey() {
                    OneKeyReportListener reportListener = MapRouterSdk.onekeyReportListener;
                    return reportListener == null ? "" : reportListener.getAccKey();
                }

                @Override
                public String getDeviceId() {
                    OneKeyReportListener reportListener = MapRouterSdk.onekeyReportListener;
                    return reportListener == null ? "" : reportListener.getDeviceId();
                }

                @Override
                public String getTravelID() {
                    OneKeyReportListener reportListener = MapRouterSdk.onekeyReportListener;
                    return reportListener == null ? "" : reportListener.getTravelID();
                }

                @Override
                public String getAppVersion() {
                    OneKeyReportListener reportListener = MapRouterSdk.onekeyReportListener;
                    return reportListener == null ? "" : reportListener.getAppVersion();
                }

                @Override
                public Activity getActivity() {
                    OneKeyReportListener reportListener = MapRouterSdk.onekeyReportListener;
                    return reportListener == null ? null : reportListener.getActivity();
                }
            };
        } else {
            // Local provider. `getFixInfo` builds a new `FixInfo` on each call from the nav
            // config, the driving user token and the current `productId` and `accKey`.
            mInfoProvider = new InfoProvider() {
                @Override
                public FixInfo getFixInfo() {
                    FixInfo.Builder builder = new FixInfo.Builder();
                    builder.setDeviceInfo(NaviStringUtils.getContextInfoA(activity));
                    builder.setLocType("-1");
                    builder.setDeviceInfoC(NaviStringUtils.getContextInfoC(activity));
                    // The carrier is always sent as an empty string.
                    String carrier = "";
                    builder.setCarrier(carrier);
                    builder.setPhone(NavConfig.getShared().getPhone());
                    builder.setUserId(NavConfig.getShared().getUid());
                    builder.setSourceType("1");
                    builder.setChannel("2");
                    builder.setProductId(productId);
                    builder.setToken(DrivingParams.getInstance().getUserInfo().getToken());
                    builder.setAccKey(accKey);
                    builder.setCityId(NavConfig.getShared().getCityId());

                    return builder.build();
                }

                // The local provider has no order, acc key, device, travel or version data and
                // returns empty strings and order type 0. The entry info maps these to "null" for
                // the order ID and "0" for the travel status.
                @Override
                public String getOrderID() {
                    return "";
                }

                @Override
                public int getOrderType() {
                    return 0;
                }

                @Override
                public String getAccKey() {
                    return "";
                }

                @Override
                public String getDeviceId() {
                    return "";
                }

                @Override
                public String getTravelID() {
                    return "";
                }

                @Override
                public String getAppVersion() {
                    return "";
                }

                // Returns the activity given to `initInfoProvider`. `releaseReportEntry` closes
                // the entry against it.
                @Override
                public Activity getActivity() {
                    return activity;
                }
            };
        }
    }

    /**
     * Builds a `ReportEntry` whose info object reads the provider and this manager's fields
     * lazily, except for the location and the route id, which are fixed at creation.
     */
    public final ReportEntry createReportEntry(Activity activity, String routeId) {
        FixInfo fixInfo;
        // Read once. Every later latitude, longitude and direction query on this entry returns
        // this fix, or "0.0" when there was none.
        final DIDILocation location = DIDILocationManager.getInstance(activity).getLastLocation();
        // May be null, in which case the entry is built without `FixInfo` and every caller returns
        // early.
        fixInfo = mInfoProvider == null ? null : mInfoProvider.getFixInfo();
        if (fixInfo != null) {
            // Dark theme comes from the `nightMode` field at creation; callers later overwrite
            // night mode with their own `isNight`.
            fixInfo.setDarkTheme(nightMode);
            fixInfo.setVersion("1.0");
        }
        // create
        ReportEntry entry = new ReportEntry(activity, fixInfo, new ReportEntryInfo() {
            @Override
            public String getOrderID() {
                // Yields the text "null" when there is no provider or its order ID is empty; for
                // example "" gives "null" and "A1" gives "A1".
                String orderId = "null";
                if (mInfoProvider == null) {
                    orderId = "null";
                } else if (!TextUtils.isEmpty(mInfoProvider.getOrderID())) {
                    orderId = mInfoProvider.getOrderID();
                }
                return orderId;
            }

            @Override
            public String getOrderStatus() {
                return String.valueOf(orderStatus);
            }

            @Override
            public String getOrderType(){
                // Gives "0" with no provider. The SDK-backed provider without a listener gives -1,
                // which becomes "-1".
                return mInfoProvider == null ? "0" : String.valueOf(mInfoProvider.getOrderType());
            }

            @Override
            public String getPubPageId() {
                return pageId;
            }

            @Override
            public String getDeviceId() {
                return mInfoProvider == null ? null : mInfoProvider.getDeviceId();
            }

            @Override
            public String getAppVersion() {
                return mInfoProvider == null ? null : mInfoProvider.getAppVersion();
            }

            @Override
            public String getTravelStatus() {
                // "1" only when the provider has a non-empty travel ID, otherwise "0".
                return (mInfoProvider == null || TextUtils.isEmpty(mInfoProvider.getTravelID()))
                        ? "0" : "1";
            }

            @Override
            public String getTravelID() {
                return mInfoProvider == null ? null : mInfoProvider.getTravelID();
            }

            @Override
            public String getLatitude() {
                return location == null ? "0.0" : String.valueOf(location.getLatitude());
            }

            @Override
            public String getLongitude() {
                return location == null ? "0.0" : String.valueOf(location.getLongitude());
            }

            @Override
            public String getDirection() {
                return location == null ? "0.0" : String.valueOf(location.getBearing());
            }

            @Override
            public String getRouteID() {
                // The route id given at creation, even when later calls pass another one.
                return routeId;
            }

            // Returns the provider's acc key, not a destination value.
            @Override
            public String getDestination() {
                return mInfoProvider == null ? null : mInfoProvider.getAccKey();
            }
        });
        return entry;
    }

    /**
     * Takes effect for the local provider's next `FixInfo` build and for the next
     * `reportMissionClick`. An entry that already exists keeps its `FixInfo`.
     */
    public void setProductIdAndAccKey(String productId, String acckey) {
        MapRouterLog.info(TAG, "setProductIdAccKey,productId:" + productId);
        this.productId = productId;
        this.accKey = acckey;
    }

    // 自由导航路线选择时，用户点击路况气泡点
    public static void reportRouteSelectionBubbleCk(ClickBlockBubbleParam param, String travelId, int routeRank, String routeId) {
        // Sends no event when there is no bubble parameter.
        if (param == null) {
            return;
        }
        // Thumbnail URLs are sent as one comma-joined string from `joinUrls`.
        OmegaEvent.createEvent("map_galroto_routeselection_trafficbubble_ck")
                .put("bubble_lat", param.latLng.latitude)
                .put("bubble_lng", param.latLng.longitude)
                .put("pic_thumburls", joinUrls(param.thumbUrl))
                .put("trip_id", travelId)
                .put("route_id", routeId)
                .put("route_rank", routeRank)
                .track();
    }

    // 自由导航路线选择时，路况气泡上屏
    public static void reportRouteSelectionBubbleSw(ClickBlockBubbleParam param, String travelId, int routeRank, String routeId) {
        // Same fields as the click event, under the show event name.
        if (param == null) {
            return;
        }
        OmegaEvent.createEvent("map_galroto_routeselection_trafficbubble_sw")
                .put("bubble_lat", param.latLng.latitude)
                .put("bubble_lng", param.latLng.longitude)
                .put("pic_thumburls", joinUrls(param.thumbUrl))
                .put("trip_id", travelId)
                .put("route_id", routeId)
                .put("route_rank", routeRank)
                .track();
    }

    // 全览导航上点击路况气泡点
    public static void reportFullNaviBubbleClick(ClickBlockBubbleParam param, String travelId) {
        // Reports only position, thumbnails and trip id, with no route fields.
        if (param == null) {
            return;
        }
        OmegaEvent.createEvent("map_galroto_fullnavi_trafficbubble_ck")
                .put("bubble_lat", param.latLng.latitude)
                .put("bubble_lng", param.latLng.longitude)
                .put("pic_thumburls", joinUrls(param.thumbUrl))
                .put("trip_id", travelId)
                .track();
    }

    /**
     * Joins with commas and no trailing comma: ["a","b","c"] gives "a,b,c". A null or empty list
     * gives "".
     */
    public static String joinUrls(List<String> imgUrls) {
        if (imgUrls != null && imgUrls.size() > 0) {
            StringBuilder imgStr = new StringBuilder();
            for (int i = 0; i < imgUrls.size(); i++) {
                imgStr.append(imgUrls.get(i));
                if (i < imgUrls.size() - 1) {
                    imgStr.append(",");
                }
            }
            return imgStr.toString();
        }
        return "";
    }

    /**
     * 路况方式上报
     */
    public static void reportTrafficIconClick(int pageStatus, int navStatus, String travelId, TrafficIcon bean, int naviType, String orderId) {
        // Logs the icon before the null check, so a null icon is logged as "null".
        MapRouterLog.warn(TAG, "omegaTrafficEventClick," + "mapTrafficIcon:" + bean);
        if (bean == null) {
            return;
        }
        // The icon's status is used as the click type, and the picture status is 1 when the title
        // is non-empty, otherwise 0.
        reportIconClick(pageStatus, navStatus, travelId, bean.getSubId(), bean.getEventId(), bean.isRealEvent(), bean.getStatus(), !TextUtils.isEmpty(bean.getTitle()) ? 1 : 0, bean.getBubbleStatus(), naviType, orderId);
    }

    /**
     * For real events, click type 0 sends `map_report_qp_ck` with `pic_status` and type 1 sends
     * `map_report_bubble_ck` with `bubble_status`; any other type sends nothing. Other events
     * always send `map_report_icon_ck`.
     */
    public static void reportIconClick(int pageStatus, int navStatus, String travelId,
                                       int eventType, long eventId, boolean realEvent,
                                       int clickType, int picUrlsStatus, int bubbleStatus, int naviType, String orderId) {
        if (realEvent) {
            if (clickType == 0) {
                newReportBuilder("map_report_qp_ck", pageStatus, navStatus, eventType, eventId, travelId, naviType, orderId)
                        .put("pic_status", picUrlsStatus)
                        .track();
            } else if (clickType == 1) {
                newReportBuilder("map_report_bubble_ck", pageStatus, navStatus, eventType, eventId, travelId, naviType, orderId)
                        .put("bubble_status", bubbleStatus)
                        .track();
            }
        } else {
            newReportBuilder("map_report_icon_ck", pageStatus, navStatus, eventType, eventId, travelId, naviType, orderId)
                    .track();
        }
    }

    /**
     * Returns the builder without tracking it, so callers can add fields and must call `track`
     * themselves. The event type passes through `toTypeStatus`.
     */
    public static OmegaEvent.EventBuilder newReportBuilder(String eType, int pageStatus, int navStatus, int typeStatus, long eventId, String travelId, int naviType, String orderId) {
        return OmegaEvent.createEvent(eType)
                .put("page_status", pageStatus)
                .put("navi_status", navStatus)
                .put("type_status", NaviOmegaReporter.toTypeStatus(typeStatus))
                .put("event_id", eventId)
                .put("order_id", orderId)
                .put("trip_id", travelId)
                .put("user_id", NavConfig.getShared().getUid())
                .put("navigation_type", String.valueOf(naviType));
    }

    /**
     * Uses bubble status -1, which `buildReportParams` turns into an empty `bubble_status`.
     */
    public static HashMap<String, String> buildReportParamsNoBubble(int pageStatus, int navStatus, String travelId,
                                                                    int eventType, long eventId, String pubPageId,
                                                                    int pictureStatus, int entryStatus, String bubbleUrl, int showType, int naviType, String orderId) {
        return buildReportParams(pageStatus, navStatus, travelId, eventType, eventId, pubPageId, pictureStatus, entryStatus, bubbleUrl, showType, naviType, orderId, -1);
    }

    /**
     * Holds the same fields as `newReportBuilder` as strings, plus page, picture, entrance, URL,
     * show-type and bubble fields. Null order, trip or URL values are stored as null entries.
     */
    public static HashMap<String, String> buildReportParams(int pageStatus, int navStatus, String travelId,
                                                            int eventType, long eventId, String pubPageId,
                                                            int picturesStatus, int entryStatus, String bubbleUrl, int showType, int naviType, String orderId, int bubbleStatus) {
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("page_status", String.valueOf(pageStatus));
        reportParams.put("navi_status", String.valueOf(navStatus));
        reportParams.put("type_status", String.valueOf(NaviOmegaReporter.toTypeStatus(eventType)));
        reportParams.put("event_id", String.valueOf(eventId));
        reportParams.put("order_id", orderId);
        reportParams.put("trip_id", travelId);
        reportParams.put("user_id", NavConfig.getShared().getUid());
        reportParams.put("navigation_type", String.valueOf(naviType));
        reportParams.put("pub_page_id", pubPageId);
        reportParams.put("pic_status", String.valueOf(picturesStatus));
        reportParams.put("entrance_status", String.valueOf(entryStatus));
        reportParams.put("pic_urls", bubbleUrl);
        reportParams.put("show_type", String.valueOf(showType));
        // Passes through `String.valueOf(Object)`: -1 gives "" and 3 gives "3".
        reportParams.put("bubble_status", String.valueOf(bubbleStatus == -1 ? "" : bubbleStatus));
        return reportParams;
    }


    /**
     * Does nothing when no entry exists.
     */
    public void dismissBubble() {
        if (mReportEntry == null) {
            return;
        }
        mReportEntry.hideBubble();
    }

    /**
     * Only type 1 sets anything. Each experiment parameter defaults to 0, so a missing parameter
     * leaves its flag false.
     */
    public final void applyExperimentConfig(int experimentType, EventVoteParams params) {
        if (1 == experimentType) {
            params.isSupportUserEXP = DriverUtils.isSupportUserExp();
            // 获取弹幕和快捷评论配置参数
            IExperiment experiment = DriverUtils.getExperiment();
            if (null != experiment) {
                params.isShowBarrage = 1 == experiment.getParameter("bullet_screen_sw", 0);
                params.isSupportQuickComment = 1 == experiment.getParameter("comment_input_ck", 0);
            }
        }
    }

    //上报
    public void reportMissionClick(@NonNull Activity activity, String routeId, boolean isNight, NaviMissionListener.NaviMissionInfo missionInfo, MissionBubbleListener missionBubbleListener) {
        // Same provider, entry and `FixInfo` guard as the other entry points. The mission setup
        // happens only once these pass.
        if (mInfoProvider == null) {
            initInfoProvider(activity);
        }
        MapRouterLog.info(TAG, " call report!");
        if (mActivity != activity || mReportEntry == null) {
            mActivity = activity;
            mReportEntry = createReportEntry(activity, routeId);
        }
        if (mReportEntry.getFixInfo() == null) {
            MapRouterLog.warn(TAG, " report mReportEntry.getFixInfo() == null");
            return;
        }

        // The order ID is always sent empty here; the user data comes from the entry's `FixInfo`.
        com.didi.sdk.keyreport.reportparameter.input.FixInfo fixinfo = mReportEntry.getFixInfo();

        VerificationEventParam info = new VerificationEventParam();
        info.route_id = routeId;
        info.order_id = "";
        info.userId = fixinfo.getUserId();
        // A user type that is not numeric throws and is ignored, leaving `userType` at its
        // default.
        try {
            info.userType = Integer.valueOf(fixinfo.getUserType());
        } catch (Exception e) {
        }
        // Without mission info, the mission fields and buttons stay at their defaults.
        if (missionInfo != null) {
            LatLng latLng = missionInfo.missionPos;
            if (latLng != null) {
                info.userLocLat = latLng.latitude;
                info.userLocLng = latLng.longitude;
            }
            // The mission id is narrowed to int, so values outside the int range wrap.
            info.mid = (int) missionInfo.missionId;
            info.mType = missionInfo.missionType;
            info.mDialogTitilValue = missionInfo.missionTitle;
            info.mDialogTitileIconUrl = missionInfo.missionTitlePicUrl;

            List<NaviMissionListener.Button> buttons = missionInfo.buttonList;
            if (buttons != null) {
                // Emptied before copying, so the list holds exactly the mission's buttons in
                // order.
                info.buttonList.clear();
                for (NaviMissionListener.Button button : buttons) {
                    MissionButtonParam missionButtonParam = new MissionButtonParam();
                    missionButtonParam.buttonTitle = button.buttonTitle;
                    missionButtonParam.buttonType = (int) button.buttonType;
                    missionButtonParam.buttonPicUrl = button.buttonPicUrl;
                    missionButtonParam.buttonValue = (int) button.buttonValue;
                    info.buttonList.add(missionButtonParam);
                }
            }
        }
        info.phone = fixinfo.getPhone();
        // The manager's `productId` and `accKey` win unless they are empty, in which case the
        // `FixInfo` values are used.
        info.productId = TextUtils.isEmpty(productId) ? fixinfo.getProductId() : productId;
        info.accKey = TextUtils.isEmpty(accKey) ? fixinfo.getAccKey() : accKey;
        info.appVersion = fixinfo.getAppVersion();
        info.requesterType = fixinfo.getRequesterType();
        info.token = fixinfo.getToken(); // 参数为token
        info.imei = fixinfo.getImei();

        info.isNightMode = isNight;
        // The parameters and the listener are handed to the entry; nothing is shown directly here.
        mReportEntry.setVerificationParam(info);
        mReportEntry.setMissionListener(missionBubbleListener);
    }
}
