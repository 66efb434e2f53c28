/*
 * Builds and sends the dSetOnlineStatus/index and dGetOnlineStatus/index network calls. The public
 * get and set methods hand off to the schedule methods. Those work out derived request values on
 * the caller's thread, then run the matching request method through Schedulers.runAsync. Each
 * request method reads microphone state and location from shared singletons at send time, and the
 * set call also reads Bluetooth permission and float-window state. It then builds a NetParam
 * tagged with this instance's threadType and passes it with the callback to NetRequestManager.
 */
package com.didi.sdk.business.core.carstatus;

import android.text.TextUtils;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.sdk.foundation.tools.DeviceStateUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineStatusBiz {
    /**
     * Values sent as is_check_popup; scheduleSetOnlineStatus maps ignoreBroadcast true to 2 and
     * false to 1.
     */
    public static final int POPUP_CHECK_DISABLED = 1;
    public static final int POPUP_CHECK_ENABLED  = 2;
    /**
     * Given to every request built here through setThreadType; the no-argument constructor picks
     * MAIN.
     */
    public final ThreadType threadType;

    public OnlineStatusBiz() {
        this(ThreadType.MAIN);
    }

    public OnlineStatusBiz(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * Returns at once; the result arrives later through the callback once the background request
     * completes.
     */
    public void getOnlineStatus(NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> callback) {
        scheduleGetOnlineStatus(callback);
    }

    public void setOnlineStatus(@CarStatusManager.OnlineStatus int onlineStatus, @CarStatusManager.OperationType int operationType,
                                boolean reserved, @OnlineStateBusinessServiceProvider.EndOffCategory int endOffCategory,
                                @OnlineStateBusinessServiceProvider.EndOffScene int endOffScene,
                                boolean ignoreBroadcast, Map<String, String> endOffParams,
                                NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> callback) {
        // Forwards straight to the scheduling step, which derives the request values.
        scheduleSetOnlineStatus(onlineStatus, operationType, endOffCategory, endOffScene, ignoreBroadcast, endOffParams, callback);
    }


    // region requests
    public final void scheduleSetOnlineStatus(@CarStatusManager.OnlineStatus final int onlineStatus,
                                              @CarStatusManager.OperationType final int operationType,
                                              @OnlineStateBusinessServiceProvider.EndOffCategory int endOffCategory,
                                              @OnlineStateBusinessServiceProvider.EndOffScene int endOffScene,
                                              boolean ignoreBroadcast, Map<String, String> map,
                                              NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> callback) {
        final int checkPopupValue = ignoreBroadcast ? POPUP_CHECK_ENABLED : POPUP_CHECK_DISABLED;
        // Without an explicit scene, the event type is derived from the end-off category
        final int eventType = endOffScene == 0
                ? (endOffCategory == 1 ? 95 : endOffCategory == 2 ? 96 : endOffCategory == 3 ? 97 : endOffCategory == 4 ? 98 : 99)
                : endOffScene;
        // Only FLAG_NOT_NEED_BLOCK counts as automatic; every other value sends is_auto 0.
        final int isAuto = operationType == CarStatusManager.OperationType.FLAG_NOT_NEED_BLOCK ? 1 : 0;

        // The derived values are captured as finals so the background task sees the values
        // computed here.
        Schedulers.runAsync(() -> OnlineStatusBiz.this.requestSetOnlineStatus(checkPopupValue, onlineStatus, eventType, isAuto, map, endOffScene, callback));
    }

    public final void scheduleGetOnlineStatus(final NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> callback) {
        Schedulers.runAsync(() -> OnlineStatusBiz.this.requestGetOnlineStatus(callback));
    }

    /**
     * Mic, Bluetooth, float-window and location values are read at the moment the request is
     * built, not when it was scheduled.
     */
    public final void requestSetOnlineStatus(int checkPopupValue, int onlineStatus, int eventType, int isAuto, Map map, int endOffScene, NetRequestCallback callback) {
        NetParam.Builder builder = (new NetParam.Builder())
                .setApi("dSetOnlineStatus/index")
                .addParam("is_check_popup", checkPopupValue)
                .addParam("online_status", onlineStatus)
                .addParam("event_type", eventType)
                .addParam("mic_status", AudioRecordService.getInstance().isMicEnabled() ? 1 : 0)
                .addParam("bluetooth_status", DeviceStateUtils.hasBluetoothPermissions() ? 1 : 0)
                .addParam("is_auto", isAuto)
                .addParam("is_open_float_window", DeviceStateUtils.isFloatWindowOpen() ? 1 : 0)
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
                .setThreadType(threadType);

        // agent_session is forwarded only when the map holds a non-empty value for it; a missing
        // or empty value sends no parameter.
        if (map != null && !map.isEmpty()) {
            String agentSession = (String) map.get("agent_session");
            if (!TextUtils.isEmpty(agentSession)) {
                builder.addParam("agent_session", agentSession);
            }
        }

        String dispatchId = PassportManager.getInstance().getDispatchId();
        // extra_params is sent only when the passport holds a non-empty dispatch id; without one,
        // offline_skip_dispatch_intercept is never sent either.
        if (!TextUtils.isEmpty(dispatchId)) {
            JSONObject json = new JSONObject();
            try {
                json.put("dispatch_id", dispatchId);

                if (map != null && !map.isEmpty()) {
                    Object skipIntercept = map.get("offline_skip_dispatch_intercept");
                    // Added only for end-off scene 1. Example: "1" parses and is added as 1, while
                    // "abc" fails to parse and stays at the -1 sentinel, so it is omitted; a
                    // literal "-1" is omitted the same way.
                    if (skipIntercept != null && endOffScene == 1) {
                        int offline_skip_dispatch_intercept = -1;
                        try {
                            offline_skip_dispatch_intercept = Integer.parseInt(skipIntercept.toString());
                        } catch (NumberFormatException ignored) {
                        }
                        if (offline_skip_dispatch_intercept != -1) {
                            json.put("offline_skip_dispatch_intercept", offline_skip_dispatch_intercept);
                        }
                    }
                }

                builder.addParam("extra_params", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        NetRequestManager.getInstance().request(builder.build(), callback);
    }

    /**
     * Sends only the mic flag and location; the online state itself comes back in the callback's
     * response.
     */
    public final void requestGetOnlineStatus(NetRequestCallback callback) {
        NetParam param = (new NetParam.Builder())
                .setApi("dGetOnlineStatus/index")
                .setThreadType(threadType)
                .addParam("mic_status", AudioRecordService.getInstance().isMicEnabled() ? 1 : 0)
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
                .build();
        NetRequestManager.getInstance().request(param, callback);
    }
    // endregion
}
