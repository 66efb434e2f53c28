/*
 * Holds request parameters in a map alongside a JSON configuration. putAllParams replaces the
 * whole map rather than merging into it, and both put methods always return 0.
 */
package speech.detect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpeechParams {

    public HashMap<String, Object> stringParams = new HashMap<>();

    public JSONObject jsonConfig = new JSONObject();

    public int putString(String key, String value) {
        stringParams.put(key, value);
        return 0;
    }

    public int putAllParams(Map<String, Object> params) {
        stringParams.clear();
        stringParams.putAll(params);
        return 0;
    }

    public void setJsonConfig(JSONObject jsonConfig) {
        this.jsonConfig = jsonConfig;
    }

    public Map<String, String> getStringParams() {
        // Returns a shallow copy, so adding or removing entries in the result leaves the stored
        // map unchanged.
        return (Map<String, String>) stringParams.clone();
    }

    public JSONObject getJsonConfig() {
        return jsonConfig;
    }

}
