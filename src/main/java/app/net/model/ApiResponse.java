/*
 * Parses a JSON string into a response with a code, message and raw data string; parse failures
 * are swallowed, so a non-null object is always returned.
 */
package app.net.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiResponse {

    public static final int API_SUCCESS = 200;

    public int apiCode;

    public String apiMsg;

    public String data;

    public static ApiResponse fromJson(String jsonString) {
        ApiResponse ret = new ApiResponse();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject object = new JSONObject(jsonString);
                ret.apiCode = object.optInt("apiCode");
                ret.apiMsg = object.optString("apiMsg");
                // Missing keys give 0 or an empty string; text that is not valid JSON leaves every
                // field at its default.
                ret.data = object.optString("data");
            }
        } catch (Exception e) {
        }

        return ret;
    }
}
