// Stand-in for an internal class of the face SDK's liveness module (outside code, a face recogniser
// that is not rebuilt here): only the members that com.mitefen.lib.safex names.
package com.megvii.lv5;

import org.json.JSONObject;

import java.util.Map;

/** Packs the collected fields with the extra ones into one JSON text. */
public class g9_2 {

    public static String a(Map<String, Object> deviceInfo, Map<String, Object> extraParam, int netId) {
        JSONObject packed = new JSONObject(deviceInfo);
        try {
            if (extraParam != null) {
                packed.put("extra", new JSONObject(extraParam));
            }
            packed.put("netId", netId);
        } catch (org.json.JSONException e) {
            return null;
        }
        return packed.toString();
    }
}
