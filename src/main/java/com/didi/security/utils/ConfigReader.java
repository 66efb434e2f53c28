/*
 * Passes the call straight to SwitchConfig.getString, so it follows the same rules: the default
 * comes back when the toggle is missing or off, or when it has no experiment.
 */
package com.didi.security.utils;

/**
 * Reads the security module's JSON configs from Apollo: the parameter key of the namespace's toggle.
 */
public final class ConfigReader {
    private ConfigReader() {
    }

    /** The text of key in namespace; defaultValue when the toggle is off or lacks it. */
    public static String read(String namespace, String key, String defaultValue) {
        return SwitchConfig.getString(namespace, key, defaultValue);
    }
}
