/*
 * No put methods here, unlike React Native's map.
 */
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for React Native's map handed to JavaScript (React Native is not served here, and no
 * JavaScript engine runs): the entries, in their order, as plain Java values.
 */
public class WritableNativeMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    WritableNativeMap(Map<String, Object> values) {
        this.values.putAll(values);
    }
}
