package com.didi.map.setting.sdk;

import android.util.Log;

/**
 * Stand-in for the map setting SDK's log (the SDK can't be had here): each line goes to the
 * platform log under its tag.
 */
public final class SettingLog {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
