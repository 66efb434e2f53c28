/*
 * Values stay unconverted except nested Bundles; React Native also converts arrays and lists.
 */
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for React Native's argument conversions (React Native is not served here): a Bundle's
 * entries as a map for JavaScript; a nested Bundle becomes a nested map.
 */
public final class Arguments {
    private Arguments() {
    }

    public static WritableNativeMap fromBundle(Bundle bundle) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                values.put(key, value instanceof Bundle ? fromBundle((Bundle) value) : value);
            }
        }
        return new WritableNativeMap(values);
    }
}
