/*
 * Fetches a downgrade decision from native code on a new thread and hands a DowngradeConfig to a
 * callback, racing that request against a two-second timer that supplies an all-false default.
 * Both paths go through acquireRequest, and since the static requested flag is never reset, only
 * the first path to reach it in the process calls back; later results and later requestConfig
 * calls deliver nothing. The callback runs on whichever thread wins, the Timer thread or the
 * request thread.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DowngradeConfigHelper {

    /**
     * Shared by the timer and the request thread; volatile lets the unlocked first check in
     * acquireRequest see the other thread's write.
     */
    public static volatile boolean requested = false;

    public interface IDowngradeConfigCallback {
        void onConfig(DowngradeConfig config);
    }
    
    public static void requestConfig(final Context context, final IDowngradeConfigCallback callback) {
        // Falls back to a default config if the request has not answered within 2 seconds
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isRequestAllowed()) {
                    callback.onConfig(new DowngradeConfig());
                }
            }
        }, 2000);
        Thread t = new Thread() {
            @Override
            public void run() {
                String config = null;
                try {
                    long time = System.currentTimeMillis();
                    // Blocking native call; if it throws, config stays null and the code still
                    // falls through to delivery with defaults.
                    config = SecurityLib.nativeSyncRequestDowngradeConfig(context);
                    // Tracked only when the saved toggle enables downgrade logging, which needs
                    // DowngradeApolloHelper.init to have loaded it; a non-empty reply logs code 0
                    // with an empty error, otherwise code 1 with the native error text.
                    if (DowngradeApolloHelper.isDowngradeLogEnabled()) {
                        long cost = System.currentTimeMillis() - time;
                        boolean succ = !TextUtils.isEmpty(config);
                        String error = succ ? "" : SecurityLib.nativeGetDowngradeApiError();
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("code", succ ? 0 : 1);
                        data.put("error", error);
                        data.put("time", cost);
                        data.put("data", config);
                        Omega.trackEvent("tech_wsg_downgrade_config", data);
                    }
                } catch (Throwable t) {
                }
                // Example: a reply after 3000 ms loses to the 2000 ms timer, so the callback
                // already got defaults and this parsed result is dropped.
                if (isRequestAllowed()) {
                    DowngradeConfig dc = new DowngradeConfig();
                    if (!TextUtils.isEmpty(config)) {
                        try {
                            JSONObject jo = new JSONObject(config);
                            if (jo.has("data")) {
                                JSONObject dataJson = jo.getJSONObject("data");
                                if (dataJson != null) {
                                    // Expects JSON shaped like {"data":{"data":"0"}}: "0" sets
                                    // isWsgDowngrade, "1" sets isDeviceTokenDowngrade, anything
                                    // else neither; a missing inner key throws, is caught below
                                    // and leaves the defaults.
                                    String data = dataJson.getString("data");
                                    if ("0".equals(data)) {
                                        dc.isWsgDowngrade = true;
                                    } else if ("1".equals(data)) {
                                        dc.isDeviceTokenDowngrade = true;
                                    }
                                }
                            }
                        } catch (Throwable t) {
                        }
                    }
                    // Called even for an empty or unparsable reply, then with both flags false.
                    callback.onConfig(dc);
                }
            }
        };
        t.start();
    }

    public static boolean isRequestAllowed() {
        return acquireRequest();
    }

    // Returns true only for the first caller, so the callback fires once
    public static boolean acquireRequest() {
        // Double-checked: the volatile read skips the lock once set, and the second check under
        // the lock stops both threads from winning.
        if (!requested) {
            synchronized (DowngradeConfigHelper.class) {
                if (!requested) {
                    requested = true;
                    return true;
                }
            }
        }
        return false;
    }
}
