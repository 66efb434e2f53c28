/*
 * Wraps a named key-value store with int reads and writes and a key check, all behind a single
 * instance.
 */
package com.peltelin.driver.config;

import storage.DelegatingKeyValueStore;

/**
 * The driver's configuration values, kept in storage.DelegatingKeyValueStore of
 * that name (the app's SharedPreferences file), taken afresh each call so it follows the app's context.
 */
public final class ConfigStorage {
    private static final String PREFS = "driver_config";
    private static final ConfigStorage INSTANCE = new ConfigStorage();

    private ConfigStorage() {
    }

    public static ConfigStorage getInstance() {
        return INSTANCE;
    }

    /**
     * A new store object is built on every call, so nothing is cached between calls and each read
     * sees the latest write.
     */
    private DelegatingKeyValueStore prefs() {
        return new DelegatingKeyValueStore(PREFS);
    }

    /**
     * The default comes back when the key has never been written.
     */
    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().putInt(key, value);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }
}
