/*
 * Builds both kinds of notification and checks their flags and channel. The push text notification
 * must be sticky and ongoing on "channel-1", and the plain one must be cancelled by a tap and be
 * clearable.
 */
package com.peltelin.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.peltelin.driver.gsui.main.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void pushNotificationStaysAndShowsOnItsChannel() {
        NotificationHelper helper = new NotificationHelper();
        Notification sticky = helper.buildPushNotificationText("online");
        // Each flag is one bit of flags, so a non-zero AND means that bit is set.
        assertTrue((sticky.flags & Notification.FLAG_NO_CLEAR) != 0);
        assertTrue((sticky.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("channel-1", sticky.getChannelId());
        // Exactly one channel exists after building, so the channel is not registered twice.
        assertEquals(1, helper.notificationManager.getNotificationChannels().size());

        Notification plain = helper.buildNotification("t", "c", true, StartActivity.class);
        assertEquals(0, plain.flags & Notification.FLAG_NO_CLEAR);
        assertTrue((plain.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }
}
