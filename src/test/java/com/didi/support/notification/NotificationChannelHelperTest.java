/*
 * Checks NotificationChannelHelper's channel setup. Asking for the business or other channel id
 * creates that channel on first use. The business channel gets a high importance and its name from
 * a string resource, the other channel a low importance. The helper records the creation in static
 * flags. isChannelDisabled reports a channel set to IMPORTANCE_NONE. The cached manager and flags
 * are static, so each test clears them first.
 */
package com.didi.support.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelHelperTest {

    @Test
    public void channelsAreCreatedOnceWithTheirNameAndImportance() {
        Application app = RuntimeEnvironment.getApplication();
        // Static fields survive between tests; clearing the cached manager and both created flags
        // makes the getters create the channels again for this test's application.
        NotificationChannelHelper.notificationManager = null;
        NotificationChannelHelper.businessChannelCreated = false;
        NotificationChannelHelper.otherChannelCreated = false;

        // Besides returning the ids, the getters create the channels, which are then read back
        // from the system NotificationManager.
        assertEquals(NotificationChannelHelper.CHANNEL_BUSINESS, NotificationChannelHelper.getBusinessChannelId(app));
        assertEquals(NotificationChannelHelper.CHANNEL_OTHER, NotificationChannelHelper.getOtherChannelId(app));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel business = manager.getNotificationChannel(NotificationChannelHelper.CHANNEL_BUSINESS);
        assertEquals(app.getString(R.string.support_notification_business), business.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, business.getImportance());
        assertEquals(NotificationManager.IMPORTANCE_LOW,
                manager.getNotificationChannel(NotificationChannelHelper.CHANNEL_OTHER).getImportance());
        assertTrue(NotificationChannelHelper.businessChannelCreated);
        assertFalse(NotificationChannelHelper.isChannelDisabled(NotificationChannelHelper.CHANNEL_BUSINESS));
    }

    @Test
    public void aChannelTheUserTurnedOffIsDisabled() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationChannelHelper.notificationManager = null;
        // Sets the helper's cached manager without asking for a channel id, so isChannelDisabled
        // can be checked against a channel made directly below.
        NotificationChannelHelper.initNotificationManager(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("muted", "muted", NotificationManager.IMPORTANCE_NONE));

        assertTrue(NotificationChannelHelper.isChannelDisabled("muted"));
        // An id with no channel at all is reported as not disabled.
        assertFalse(NotificationChannelHelper.isChannelDisabled("unknown"));
    }
}
