/*
 * Reads an apiCode and deviceId from a JSON string into a new response, returning it with default
 * fields when the input is empty or not valid JSON.
 */
package app.net.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class DeviceIdResponse {

    public int apiCode ;

    public String deviceId;


    public static DeviceIdResponse fromJson(String jsonData) {
        DeviceIdResponse response = new DeviceIdResponse();
        try {
            // Empty or null input returns at once with apiCode 0 and deviceId null.
            if (TextUtils.isEmpty(jsonData)) {
                return response;
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            response.apiCode = jsonObject.optInt("apiCode");
            response.deviceId = jsonObject.optString("deviceId");
        } catch (Throwable t) {

        }
        return response;
    }


}
