/*
 * Gives the app one object for the driver's device settings. These are read and written as
 * booleans in a private preferences file, next to an in-memory flag for whether the home screen
 * was recreated.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The driver's settings on this device (kept in the app's preferences), and whether the home
 * screen was recreated by the system.
 */
public final class DriverSettings {
    private static final String PREFS = "driver_settings";
    private static final DriverSettings INSTANCE = new DriverSettings();

    /**
     * Held in memory only and never written to preferences, so it is false again in a new process.
     */
    private boolean recreated;

    private DriverSettings() {
    }

    public static DriverSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on every call through the application context, so the singleton keeps no
        // context of its own.
        return DriverApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // following getBoolean already sees the value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean isRecreated() {
        return recreated;
    }

    public void setRecreated(boolean recreated) {
        this.recreated = recreated;
    }
}
