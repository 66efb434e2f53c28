/*
 * Parses a remote configuration JSON string into a result code, update flag, message, version, URL
 * list and reporting limits. Parse failures are swallowed and the defaults stand, so code stays
 * ERROR unless the text is valid JSON and apiCode is read.
 */
package app.net.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfig {
    public static final int SUCCESS = 100000; // 成功
    public static final int ERROR = 100002; // 数据解析错误
    public static final int DEGRADE = 100003; // 降级

    public int code = RemoteConfig.ERROR;
    public boolean requireUpdated = false;
    public String message = null;
    public JSONArray urls = null;
    public long version = 0;
    public int reportNum = 50;
    public int reportTime = 5;

    public static RemoteConfig fromJson(String jsonString) {
        RemoteConfig ret = new RemoteConfig();
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return ret;
            }
            JSONObject object = new JSONObject(jsonString);
            ret.code = object.optInt("apiCode");
            ret.requireUpdated =object.optBoolean("requireUpdated");
            ret.message = object.optString("message");
            ret.version = object.optLong("version");
            ret.urls = object.optJSONArray("urls");
            // Once valid JSON is parsed, an absent reportTime or reportNum becomes 0 rather than
            // the defaults 5 and 50, because optInt falls back to 0.
            ret.reportTime = object.optInt("reportTime");
            ret.reportNum = object.optInt("reportNum");


        } catch (Exception e) {
        }

        return ret;
    }
}
