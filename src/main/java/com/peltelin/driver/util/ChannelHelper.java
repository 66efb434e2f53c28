/*
 * Writes the channel id into the private preferences file driver_channel under channel_id with
 * apply, so the write is asynchronous and needs DriverApplication.getInstance() to be ready.
 */
package com.peltelin.driver.util;

import android.content.Context;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Keeps the channel id that the app reports in its preferences ("driver_channel").
 */
public final class ChannelHelper {
    static final String PREFS = "driver_channel";
    static final String KEY_CHANNEL_ID = "channel_id";

    private ChannelHelper() {
    }

    public static void setChannelId(String channelId) {
        DriverApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_CHANNEL_ID, channelId).apply();
    }
}
