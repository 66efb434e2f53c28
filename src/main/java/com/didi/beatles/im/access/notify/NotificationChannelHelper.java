/*
 * Builds a notification channel in two ordered steps: first the ChannelSetup hook runs, then
 * NotificationChannelFactory makes the channel with the same id, name and importance.
 */
package com.didi.beatles.im.access.notify;

import android.annotation.TargetApi;
import android.app.NotificationChannel;

/**
 * The upgrade notifier's name for making a channel; the channel is built by NotificationChannelFactory.
 */
public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    /**
     * Needs API 26 or later, like the factory it calls.
     */
    @TargetApi(26)
    public static NotificationChannel newChannel(String id, CharSequence name, int importance) {
        ChannelSetup.prepare();
        return NotificationChannelFactory.create(id, name, importance);
    }
}
