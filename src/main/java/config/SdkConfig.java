/*
 * Builds the SDK version JSON that its requests start from.
 */
package config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The safety SDK's own settings that go along with its requests.
 */
public final class SdkConfig {
    private SdkConfig() {
    }

    /** The data JSON that every request of the SDK starts from: {"sdkVersion": version}. */
    public static String buildVersionJson(String version) {
        // For "1.2" the result is {"sdkVersion":"1.2"}; a null version removes the key and gives
        // {}.
        JSONObject json = new JSONObject();
        try {
            json.put("sdkVersion", version);
        } catch (JSONException e) {
            // A string value under a fixed key is always accepted.
        }
        return json.toString();
    }
}
