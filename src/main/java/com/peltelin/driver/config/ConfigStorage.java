package com.peltelin.driver.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The driver's configuration values, kept in the app's preferences.
 */
public final class ConfigStorage {
    private static final String PREFS = "driver_config";
    private static final ConfigStorage INSTANCE = new ConfigStorage();

    private ConfigStorage() {
    }

    public static ConfigStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return DriverApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }
}
