/*
 * Lets an H5 page add a calendar reminder. addCalendarItem checks the request, asks for calendar
 * permission, then writes the event in a background task. Each outcome is reported to the page as
 * a numeric result code through the JsCallback, and failures also show a toast. After a successful
 * write, the callback info supplied by the page is posted to the pay config base URL under
 * calendarWriteCallback, and a failing request shows a network-error toast.
 */
package com.didi.sdk.foundation.hybrid.module;

import bc.ExportMethod;
import bc.JsCallback;

import com.alibaba.fastjson.JSON;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.sdk.business.api.BusinessRegistry;
import com.didi.sdk.business.api.PayConfigProvider;
import com.didi.sdk.business.api.RequestTypes;
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.foundation.hybrid.ModuleRegistration;
import com.didi.sdk.foundation.hybrid.R;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.tools.calendar.CalendarEvent;
import com.didi.sdk.foundation.tools.calendar.CalendarEventParser;
import com.didi.sdk.foundation.tools.calendar.CalendarWriteResult;
import com.didi.sdk.foundation.tools.calendar.CalendarWriter;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import org.json.JSONObject;

/**
 * H5 calendar reminder bridge.
 */
@ModuleRegistration.ModuleName("CalendarModule")
public class CalendarModule extends AbstractHybridModule {

    private static final String TAG = "CalendarModule";
    private static final String NEED_SUCCESS_TOAST = "need_success_toast";
    private static final int SHOW_SUCCESS_TOAST = 1;

    public CalendarModule(HybridableContainer hybridContainer) {
        super(hybridContainer);
    }

    @ExportMethod("addCalendarItem")
    public void addCalendarItem(JSONObject params, JsCallback callback) {
        // A null params object leads to a null event below, so the call ends with INVALID_PARAMS.
        JSONObject remindData = params == null ? null : params.optJSONObject("remind_data");
        JSONObject callbackInfo = params == null ? null : params.optJSONObject("call_back_info");
        // The success toast is on by default. Null params or a missing key give true,
        // need_success_toast 1 gives true, and any other value, such as 0, gives false.
        boolean needSuccessToast = params == null
                || params.optInt(NEED_SUCCESS_TOAST, SHOW_SUCCESS_TOAST) == SHOW_SUCCESS_TOAST;
        CalendarEvent event = parseCalendarEvent(remindData);
        // Both values are required, because callbackInfo is reported after a successful write.
        if (event == null || callbackInfo == null) {
            callback(callback, CalendarCallbackResult.INVALID_PARAMS);
            showAddReminderFailedToast();
            return;
        }

        BusinessRegistry.getInstance().requestPermission(
                BusinessRegistry.getInstance().getPermissions().calendarPermission(),
                new RequestTypes.PermissionCallback() {
                    @Override
                    public void onPermissionGranted(RequestTypes.PermissionResult result) {
                        // The write runs off the calling thread; toasts raised inside it are
                        // posted back to the UI thread by showToast.
                        Schedulers.runInBackground(() ->
                                writeCalendarEvent(event, callback, needSuccessToast, callbackInfo));
                    }

                    @Override
                    public void onPermissionDenied(RequestTypes.PermissionResult result) {
                        // Denial is reported as code 1 and also shown as the add-failed toast.
                        callback(callback, CalendarCallbackResult.PERMISSION_DENIED);
                        showAddReminderFailedToast();
                    }
                });
    }

    private void writeCalendarEvent(CalendarEvent event,
                                    JsCallback callback,
                                    boolean needSuccessToast,
                                    JSONObject callbackInfo) {
        CalendarWriteResult result = CalendarWriter.write(HybridSpiDepsApi.getContext(), event);
        // The page gets its result before any toast or report, so a failed report does not change
        // the code it received.
        callback(callback, result.isSuccess()
                ? CalendarCallbackResult.SUCCESS
                : CalendarCallbackResult.WRITE_FAILED);
        if (result.isSuccess()) {
            if (needSuccessToast) {
                showToast(R.string.foundation_hybrid_add_reminder_success, true);
            }
            reportCalendarWriteCallback(callbackInfo);
        } else {
            showAddReminderFailedToast();
        }
    }

    /**
     * Returns null for missing data or when conversion or parsing throws, and the caller treats
     * that as invalid parameters. The org.json object goes through its string form into a fastjson
     * Map for the parser.
     */
    private CalendarEvent parseCalendarEvent(JSONObject remindData) {
        if (remindData == null) {
            return null;
        }
        try {
            return CalendarEventParser.parse(
                    JSON.parseObject(remindData.toString(), Map.class));
        } catch (Exception e) {
            HybridSpiDepsApi.logError("CalendarModule parse calendar arguments failed: " + e);
            return null;
        }
    }

    /**
     * A null JsCallback is ignored. If putting the code throws, the error is logged and the page
     * still receives an object, without a result field.
     */
    private void callback(JsCallback callback, CalendarCallbackResult result) {
        if (callback == null) {
            return;
        }
        JSONObject callbackParam = new JSONObject();
        try {
            callbackParam.put("result", CalendarCallbackResult.getCode(result));
        } catch (Exception e) {
            HybridSpiDepsApi.logError("CalendarModule build callback failed: " + e);
        }
        callback.onCallBack(callbackParam);
    }

    private void reportCalendarWriteCallback(JSONObject callbackInfo) {
        try {
            Map<String, Object> body = JSON.parseObject(
                    callbackInfo.toString(), Map.class);
            // The top-level keys of the callback info become the parameters of a POST_JSON request
            // to path calendarWriteCallback on the pay config base URL.
            NetParam param = new NetParam.Builder()
                    .url(PayConfigProvider.getInstance().getBaseUrl())
                    .path("calendarWriteCallback")
                    .requestType(NetRequestType.POST_JSON)
                    .setThreadType(ThreadType.WORKER)
                    .addParams(body)
                    .build();
            NetRequestManager.getInstance().sendRequest(param,
                    new NetRequestCallback<BaseNetResponse>() {
                        @Override
                        public void onReceiveResponse(String url, BaseNetResponse response) {
                            // A missing response or a nonzero errno counts as a failure, the same
                            // as a transport error.
                            if (response == null || response.errno != 0) {
                                showNetworkErrorToast();
                            }
                        }

                        @Override
                        public void onReceiveError(String url, BaseNetResponse error) {
                            showNetworkErrorToast();
                        }
                    });
        } catch (Exception e) {
            // Errors while parsing or building the request are logged and shown the same way as a
            // failed request.
            HybridSpiDepsApi.logError("CalendarModule report calendar write callback failed: " + e);
            showNetworkErrorToast();
        }
    }

    private void showAddReminderFailedToast() {
        showToast(R.string.foundation_hybrid_add_reminder_failed, false);
    }

    private void showNetworkErrorToast() {
        showToast(R.string.foundation_hybrid_calendar_network_error, false);
    }

    /**
     * Success messages are resolved to text and shown with showToastMessage, while failures pass
     * the resource id to showToastResId. Both run on the UI thread.
     */
    private void showToast(int resId, boolean success) {
        Schedulers.runOnUiThread(() -> {
            if (success) {
                HybridSpiDepsApi.showToastMessage(HybridSpiDepsApi.getContext().getString(resId));
            } else {
                HybridSpiDepsApi.showToastResId(resId);
            }
        });
    }

    /**
     * These codes are sent to the page as result: SUCCESS 0, PERMISSION_DENIED 1, INVALID_PARAMS
     * 2, WRITE_FAILED 3.
     */
    public enum CalendarCallbackResult {
        SUCCESS(0),
        PERMISSION_DENIED(1),
        INVALID_PARAMS(2),
        WRITE_FAILED(3);

        private final int code;

        CalendarCallbackResult(int code) {
            this.code = code;
        }

        /**
         * Passing null throws NullPointerException.
         */
        public static int getCode(CalendarCallbackResult result) {
            return result.code;
        }
    }
}
