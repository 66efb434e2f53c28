/*
 * Reads the value of an Apollo toggle named by key. When the toggle allows, the result is the
 * value parameter with an empty default; otherwise it is an empty string.
 */
package com.peltelin.driver.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Values that the server hands the app: the Apollo toggle of the key's name, when on, holds the
 * value in its "value" parameter; else the value is empty.
 */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    public static String get(String key) {
        IToggle toggle = Apollo.getToggle(key);
        return toggle.allow() ? toggle.getExperiment().getValue("value", "") : "";
    }
}
