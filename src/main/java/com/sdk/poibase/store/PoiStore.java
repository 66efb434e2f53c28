package com.sdk.poibase.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The POI library's key-value store on the device (the address pages' saved places), one
 * preferences file for the app.
 */
public final class PoiStore {

    private static volatile PoiStore instance;

    private final SharedPreferences prefs;

    private PoiStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("poi_store", Context.MODE_PRIVATE);
    }

    public static PoiStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PoiStore.class) {
                if (instance == null) {
                    instance = new PoiStore(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
