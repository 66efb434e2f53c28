package com.didi.map.setting.sdk;

import android.content.Context;
import android.util.SparseArray;

/**
 * Stand-in for the map setting SDK's settings (the SDK and its backend can't be had here): one
 * instance for the app and one for each route preference type, holding no setting.
 */
public class SettingManager {

    private static SettingManager instance;
    private final SparseArray<SettingManager> byType = new SparseArray<>();

    public static synchronized SettingManager getSettingInstance(Context context) {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    public synchronized SettingManager getPreferenceByType(int type) {
        SettingManager preference = byType.get(type);
        if (preference == null) {
            preference = new SettingManager();
            byType.put(type, preference);
        }
        return preference;
    }
}
