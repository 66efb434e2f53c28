package com.didi.security.wireless;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the security SDK's facade (its native collector is not here). collect() gathers the
 * device facts that Android hands out (model, brand, system version) for the given scene; reports go
 * to the log through SecurityLib.
 */
public class SecurityManager {

    public static String collect(String scene) {
        JSONObject data = new JSONObject();
        try {
            data.put("scene", scene);
            data.put("brand", Build.BRAND);
            data.put("model", Build.MODEL);
            data.put("sdk", Build.VERSION.SDK_INT);
            data.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            return null;
        }
        return data.toString();
    }

    public static void report(String event, String data) {
        SecurityLib.report(0, "app", event, data);
    }

    public static void reportByCmd(String cmd) {
        SecurityLib.report(1, "push", "cmd", cmd);
    }
}
