/*
 * Reads an int parameter from an Apollo toggle's experiment and falls back to the default at each
 * step that can fail.
 */
package com.didi.security.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The security module's settings, read from the Apollo toggles.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** The int parameter key of toggle; defaultValue when the toggle is off or lacks it. */
    public static int getInt(String toggle, String key, int defaultValue) {
        IToggle t = Apollo.getToggle(toggle, false);
        // Each check guards the call after it: no toggle, a toggle that is off or no experiment
        // all give defaultValue.
        if (t == null || !t.isAllowed() || t.getExperiment() == null) {
            return defaultValue;
        }
        return t.getExperiment().getInt(key, defaultValue);
    }
}
