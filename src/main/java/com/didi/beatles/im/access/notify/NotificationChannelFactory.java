/*
 * Wraps the NotificationChannel constructor in a static method that is reached through
 * NotificationChannelHelper.newChannel.
 */
package com.didi.beatles.im.access.notify;

import android.annotation.TargetApi;
import android.app.NotificationChannel;

/**
 * Builds the notification channels that the app registers (API 26 and up).
 */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    /**
     * TargetApi only silences lint. Calling this below API 26 still fails, because
     * NotificationChannel does not exist there.
     */
    @TargetApi(26)
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
