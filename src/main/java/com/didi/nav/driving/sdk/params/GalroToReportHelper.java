/*
 * Starts the one-key traffic report flow and forwards successful reports to the traffic event
 * manager. startReport builds report parameters and a FixInfo from DrivingParamsManager's driver
 * parameters, and it fails when the activity or the driver parameters are missing.
 * registerReceiver2 listens for local broadcasts. A click broadcast stores the report type and
 * coordinates in static fields, and a later success broadcast reads them back. So a click is
 * expected before the notify broadcast, and the receiver must be registered before either one
 * arrives.
 */
package com.didi.nav.driving.sdk.params;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.driverapi.DriverParams;
import eventreport.ReportParams;
import location.navigation;
import keyreport.ReportCallback;
import navigation2.NavConfig;

import com.didi.map.common.TrafficEventManager;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;

import n8.MapRouterLog;
import n8.NaviStringUtils;

public final class GalroToReportHelper{

    public static final String TAG = "sdsdk-GalroToReportHelper";
    /**
     * Static defaults of "0", "0" and "-1" remain in effect until a click broadcast replaces them.
     * If a notify arrives first, it reports type -1, and 0,0 when there is no car position.
     */
    public static String latitude = "0";
    public static String longitude = "0";
    public static String reportType = "-1";
    /**
     * Kept static so that unregisterReceiver can remove the receiver registered by the most recent
     * registerReceiver2 call.
     */
    public static BroadcastReceiver reportReceiver = null;
    public static GalroToReportHelper instance = null;

    /**
     * Created on the first call and returned on every later call.
     */
    public static GalroToReportHelper getInstance() {
        if (instance == null) {
            instance = new GalroToReportHelper();
        }

        return instance;
    }

    /**
     * These setters store the value in the static field and also return it. The receiver uses them
     * to record data from click broadcasts.
     */
    public static String setLatitude(String Latitude) {
        latitude = Latitude;
        return Latitude;
    }

    public static String setLongitude(String Longitude) {
        longitude = Longitude;
        return Longitude;
    }

    public static String setReportType(String Type) {
        reportType = Type;
        return Type;
    }

    public static String getLatitude2() {
        return latitude;
    }

    public static String getLongitude2() {
        return longitude;
    }

    public static String getReportType() {
        return reportType;
    }

    /**
     * Returns false without starting anything when the activity is null or buildFixInfo yields
     * null, meaning no driver parameters. Otherwise it starts the report entry and then records a
     * tracking event.
     */
    public boolean startReport(Activity activity, ReportCallback callback) {
        if (activity == null) {
            MapRouterLog.warn(TAG, "startReport:activity == null");
            return false;
        } else {
            ReportParams reportParams = createReportParams();
            FixInfo fixInfo = buildFixInfo(activity, callback);
            if (fixInfo == null) {
                MapRouterLog.warn(TAG, "startReport:fixInfo == null");
                return false;
            } else {
                ReportEntry reportEntry = new ReportEntry(activity, fixInfo, reportParams);
                reportEntry.start();
                // The tracking event is sent only after start() and carries the retry count from
                // the shared NavConfig.
                CommonUtil.trackEvent("2", "", NavConfig.getShared().getRetryCount());
                return true;
            }
        }
    }

    /**
     * 注册点击特定气泡页面跳转和上报成功监听
     */
    public void registerReceiver2(final Context context) {
        reportReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents with a null or empty action are ignored, which also keeps the string
                // switch from receiving null.
                if ((intent != null) && (!TextUtils.isEmpty(intent.getAction()))) {
                    String action = intent.getAction();
                    switch (action) {
                        // The report type is always replaced. The coordinates are replaced only
                        // when the item has a mapParameter, otherwise the values from an earlier
                        // click stay.
                        case "one_key_report_click_action" :
                            ReportItem reportItem =
                                    (ReportItem)intent.getSerializableExtra("one_key_report_item_data");
                            if (reportItem != null) {
                                setReportType(reportItem.showInfo.report_type);
                                MapParameter mapParameter = reportItem.mapParameter;
                                if (mapParameter != null) {
                                    setLatitude(mapParameter.latitude);
                                    setLongitude(reportItem.mapParameter.longitude);
                                }
                            }
                            break;
                        case "one_key_report_notify_action" :
                            ReportResult result =
                                    (ReportResult)intent.getSerializableExtra("one_key_report_notify_result");
                            // Only a result with errno 0 is forwarded. A missing result or a
                            // nonzero errno does nothing.
                            if ((result != null) && (result.errno == 0)) {
                                // The current car position is preferred. The stored click
                                // coordinates are used only when getCarPos returns null.
                                LatLng latlng = navigation.getCarPos();
                                if (latlng != null) {
                                    // The stored type string is parsed with Integer.valueOf, so
                                    // the default "-1" becomes -1.
                                    TrafficEventManager.getInstance().reportTrafficEvent(Integer.valueOf(getReportType()),
                                            result.report_id, latlng);
                                } else {
                                    TrafficEventManager.getInstance().reportTrafficEvent(Integer.valueOf(getReportType()),
                                            result.report_id, new LatLng(Double.valueOf(getLatitude2()),
                                                    Double.valueOf(getLongitude2())));
                                }
                            }
                            break;
                        default :
                            break;
                    }
                }
            }
        };

        // Registration goes through LocalBroadcastManager, so only broadcasts sent inside this
        // process reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("one_key_report_click_action");
        intentFilter.addAction("one_key_report_notify_action");
        LocalBroadcastManager.getInstance(context).registerReceiver(reportReceiver, intentFilter);
    }

    public void unregisterReceiver(Context context) {
        // The null check makes repeated calls harmless. Clearing the field lets a later
        // registerReceiver2 start fresh.
        if (reportReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(reportReceiver);
            reportReceiver = null;
        }
    }

    /**
     * 构建上报参数
     */
    public final ReportParams createReportParams() {
        // Every field is empty except the source type, which is "8", and the destination, which is
        // filled from the driver's city id.
        return new ReportParams() {
            @Override
            public String getOrderID() {
                return "";
            }

            @Override
            public String getTravelID() {
                return "";
            }

            @Override
            public String getRouteID() {
                return "";
            }

            @Override
            public String getOrderStatus() {
                return "";
            }

            @Override
            public String getOrderType() {
                return "";
            }

            @Override
            public String getLatitude() {
                return "";
            }

            @Override
            public String getLongitude() {
                return "";
            }

            @Override
            public String getDirection() {
                return "";
            }

            @Override
            public String getSourceType() {
                return "8";
            }

            @Override
            public String getExtraData() {
                return "";
            }

            @Override
            public String getDestination() {
                DriverParams driverParams = DrivingParamsManager.getInstance().getDriverParams();
                // Falls back to an empty string when no driver parameters are set.
                return driverParams != null ? driverParams.getCityId() : "";
            }

            @Override
            public String getExtraParams() {
                return "";
            }

            @Override
            public String getReportScene() {
                return "";
            }
        };
    }

    public final FixInfo buildFixInfo(Context context, ReportCallback callback) {
        FixInfo.Builder fixInfoBuilder =
                new FixInfo.Builder()
                        .appInfo(NaviStringUtils.getContextInfoA(context))
                        .deviceInfo(NaviStringUtils.getContextInfoC(context))
                        .appId(DrivingParamsManager.getInstance().getAppId())
                        .channel(DrivingParamsManager.getInstance().getChannel())
                        .token(DrivingParamsManager.getInstance().getDriverParams() != null
                                ? DrivingParamsManager.getInstance().getDriverParams().getToken() : "");
        DriverParams driverParams = DrivingParamsManager.getInstance().getDriverParams();
        // Without driver parameters no FixInfo is built and null is returned. startReport treats
        // that as failure.
        if (driverParams != null) {
            fixInfoBuilder.clientType("1").userRole("2").bizId(driverParams.getBizId())
                    .orderId(driverParams.getOrderId()).userId(driverParams.getUserId())
                    .cityId(driverParams.getCityId());
            FixInfo fixInfo = fixInfoBuilder.build();
            // The report callback is attached only when it is non-null, so a null callback leaves
            // FixInfo's default in place.
            if (callback != null)
                fixInfo.setReportCallback(callback);
            return fixInfo;
        }
        return null;
    }
}
