/*
 * Merges base params and one extra object into a new map. Base values go in first, so the extra's
 * values replace them when the keys are equal.
 */
package com.kf.universal.base.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins the base request values with a request's own: a map is copied as it is, any other object
 * by its JSON fields; the request's own values win.
 */
public class HttpHelper {

    private static final Gson GSON = new Gson();

    public Map<String, Object> buildParams(Map<String, String> baseParams, Object extra) {
        Map<String, Object> params = new HashMap<>();
        if (baseParams != null) {
            params.putAll(baseParams);
        }
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) extra).entrySet()) {
                // Entries with a null key or value are skipped, so they cannot erase a base value.
                // Keys become strings, so the Integer 5 becomes "5".
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        } else if (extra != null) {
            // Gson leaves null fields out of the tree by default, so they never replace a base
            // value. An extra that is not a JSON object, such as a string or a list, adds nothing.
            JsonElement tree = GSON.toJsonTree(extra);
            if (tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    JsonElement value = entry.getValue();
                    // Primitives become their text, so 3 becomes "3" and true becomes "true";
                    // nested objects and arrays become JSON text.
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        return params;
    }
}
