/*
 * A nested JSONArray stays as it is here, whereas React Native converts it into an array.
 */
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for React Native's JSON conversion (React Native is not served here): a JSON object's
 * fields as a map for JavaScript; a nested object becomes a nested map, JSON null a null value.
 */
public final class JSONArguments {
    private JSONArguments() {
    }

    public static WritableNativeMap fromJSONObject(JSONObject json) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.opt(key);
                if (value instanceof JSONObject) {
                    value = fromJSONObject((JSONObject) value);
                } else if (value == JSONObject.NULL) {
                    value = null;
                }
                values.put(key, value);
            }
        }
        return new WritableNativeMap(values);
    }
}
