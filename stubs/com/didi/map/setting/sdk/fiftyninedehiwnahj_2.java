package com.didi.map.setting.sdk;

import android.content.Context;

/**
 * Stand-in for the map setting SDK's switch store under the name navi.spi.MapSettingAllowImpl
 * calls it by (the SDK and its backend can't be had here): one store for the app, holding no
 * setting, so its switch is off.
 */
public class fiftyninedehiwnahj_2 {

    private static fiftyninedehiwnahj_2 instance;

    public static synchronized fiftyninedehiwnahj_2 u(Context context) {
        if (instance == null) {
            instance = new fiftyninedehiwnahj_2();
        }
        return instance;
    }

    public boolean fiftyninegpdydhj() {
        return false;
    }
}
