/*
 * Stand-in for the location SDK's manager (the location engine can't be had here): one per
 * application, it keeps whether the SDK writes its log; it locates nothing itself.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

public final class DIDILocationManager {

    private static DIDILocationManager instance;

    private volatile boolean logEnabled;

    private DIDILocationManager() {
    }

    public static synchronized DIDILocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new DIDILocationManager();
        }
        return instance;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
