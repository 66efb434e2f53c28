package com.didi.map.setting.sdk;

import android.content.Context;

/**
 * Stand-in for the map setting SDK's store (the SDK and its backend can't be had here), as
 * navigation3.MapSettingManager reads it: one store for the app, holding no setting, so no value and
 * no current map are set and the automatic full-screen navigation is neither on nor closed by the user.
 */
public class MapSettingStore {

    private static MapSettingStore instance;

    public static synchronized MapSettingStore getInstance(Context context) {
        if (instance == null) {
            instance = new MapSettingStore();
        }
        return instance;
    }

    public String getValue(String key) {
        return null;
    }

    public String getCurrentMap() {
        return null;
    }

    public boolean isAutoFullNavEnabled() {
        return false;
    }

    public boolean isAutoFullNavClosedByUser() {
        return false;
    }
}
