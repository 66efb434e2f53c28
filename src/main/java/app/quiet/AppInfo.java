/*
 * Builds a JSON string that describes the app, and the device if asked, from DeviceInfo, which
 * init gives the context to.
 */
package app.quiet;

import android.content.Context;

import org.json.JSONObject;

import s40.DeviceInfo;

/**
 * The app's and the device's description that the face check's pages hand to their web pages:
 * from init's context (kept by DeviceInfo), encoded as JSON.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static void init(Context context) {
        DeviceInfo.init(context);
    }

    /** The app's package and version; with device, also the device's model, brand and OS. */
    public static String encode(boolean device) {
        JSONObject json = new JSONObject();
        // A failure stops the puts at that point and is ignored, so the string holds only the keys
        // put before it and is never null.
        try {
            json.put("package_name", DeviceInfo.getPackageName());
            json.put("app_version", DeviceInfo.getAppVersion());
            // With device false, the JSON has only package_name and app_version.
            if (device) {
                json.put("model", DeviceInfo.getModel());
                json.put("brand", DeviceInfo.getBrand());
                json.put("os_version", DeviceInfo.getOsVersion());
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
