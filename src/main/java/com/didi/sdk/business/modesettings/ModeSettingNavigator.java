/*
 * Keeps the listen-mode settings in one static field shared by the whole process. load sends the
 * query with the driver's location and city, stores the answer and then hands it on. saveSwitch
 * changes matching switches in that stored answer, and notifyChanged sends its filter part back.
 * Both later calls do nothing until load has stored an answer, and both requests deliver on the
 * main thread.
 */
package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.model.Switch;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;

import java.util.function.Consumer;

/**
 * The listen-mode settings of the mode settings page: loads them from the backend
 * (dGetListenMode) and sends them back whole (dSetListenMode, the filter settings as JSON in
 * fiter_data) each time the driver changes one.
 */
public final class ModeSettingNavigator {

    static final String QUERY_API = "dGetListenMode/index";
    static final String UPDATE_API = "dSetListenMode/index";

    /** The settings the page shows and edits; null until the backend answered. */
    private static ListenModeResponse current;

    private ModeSettingNavigator() {
    }

    /** Asks the backend for the settings; onLoaded gets them on the main thread. */
    static void load(final Consumer<ListenModeResponse> onLoaded) {
        NetParam param = new NetParam.Builder()
                .setApi(QUERY_API)
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN)
                .build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallbackAdapter<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String serialId, ListenModeResponse reply) {
                // Stored before onLoaded runs, so saveSwitch already works from inside the
                // callback; a later load replaces it with the new answer.
                current = reply;
                onLoaded.accept(reply);
            }
        });
    }

    /** Sets the switch of that key to value ("0" or "1") and saves the settings. */
    public static void saveSwitch(String key, String value) {
        // If any level is missing, nothing changes and nothing is sent.
        if (current == null || current.data == null || current.data.fiterOrder == null
                || current.data.fiterOrder.settingItems == null
                || current.data.fiterOrder.settingItems.buttonList == null) {
            return;
        }
        for (Switch item : current.data.fiterOrder.settingItems.buttonList) {
            // Every switch with that key changes, not only the first; a null key matches none, but
            // the settings are still sent.
            if (key != null && key.equals(item.buttonKey)) {
                // Only the string 1 turns a switch on: 1 gives 1, while 0, null or true give 0.
                item.buttonValue = "1".equals(value) ? 1 : 0;
            }
        }
        notifyChanged();
    }

    /** Sends the page's filter settings, as they stand now, to the backend. */
    public static void notifyChanged() {
        if (current == null || current.data == null || current.data.fiterOrder == null) {
            return;
        }
        // Sends the whole filter object as JSON, not just the changed switch, so the backend gets
        // every setting each time.
        NetParam param = new NetParam.Builder()
                .setApi(UPDATE_API)
                .addParam("fiter_data", new Gson().toJson(current.data.fiterOrder))
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN)
                .build();
        // The adapter overrides nothing, so the reply and any failure are ignored, and current
        // keeps the edited values either way.
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallbackAdapter<BaseNetResponse>() {
        });
    }
}
