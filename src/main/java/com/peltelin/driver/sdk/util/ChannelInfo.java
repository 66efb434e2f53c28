/*
 * Returns the channel string held by AppConfig, read afresh on each call with nothing cached here.
 */
package com.peltelin.driver.sdk.util;

import com.peltelin.driver.config.AppConfig;

/**
 * The distribution channel that the build gives the app.
 */
public final class ChannelInfo {
    private ChannelInfo() {
    }

    public static String getChannelId() {
        return AppConfig.getInstance().getChannel();
    }
}
