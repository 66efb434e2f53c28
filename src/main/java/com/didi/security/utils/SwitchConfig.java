/*
 * Two static reads of Apollo toggles: isEnabled returns the toggle's allowed flag, and getString
 * reads an experiment value only when the toggle exists and is allowed.
 */
package com.didi.security.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The security module's switches, read from the Apollo toggles: whether a toggle is on, and a
 * string parameter of its experiment.
 */
public final class SwitchConfig {
    private SwitchConfig() {
    }

    /** Whether toggle is on; defaultValue when Apollo has no such toggle. */
    public static boolean isEnabled(String toggle, boolean defaultValue) {
        // defaultValue is passed to Apollo and is also returned when Apollo gives back null.
        IToggle t = Apollo.getToggle(toggle, defaultValue);
        return t == null ? defaultValue : t.isAllowed();
    }

    /** The string parameter key of toggle; defaultValue when the toggle is off or lacks it. */
    public static String getString(String toggle, String key, String defaultValue) {
        IToggle t = Apollo.getToggle(toggle, false);
        // A missing or disallowed toggle leaves experiment null, which sends the next line to
        // defaultValue.
        IExperiment experiment = t == null || !t.isAllowed() ? null : t.getExperiment();
        return experiment == null ? defaultValue : experiment.getValue(key, defaultValue);
    }
}
