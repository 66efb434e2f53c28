/*
 * Shows push notifications through NotificationHelper and reads them back from the shadow
 * NotificationManager by notification id. The first test takes the saved intent of a
 * notification's content PendingIntent and creates DispatchMsgActivity with it. That must hand a
 * CLICK to the registered listener of the same push type, with the message as the push's JSON. The
 * second shows two notifications under different ids. It checks that each click intent still
 * carries its own push's content extra after the other is shown.
 */
package app.push2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.messagecenter.dispatcher.DispatchMsgActivity;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationClickTest {

    @Test
    public void clickOnShownPushReachesListenersOfItsType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<>();
        // The listener declares the same push type as the string passed to showNotification, so
        // the click is routed to it.
        PushListener listener = new PushListener() {
            @Override
            public DPushType pushType() {
                return DPushType.TENCENT_PUSH;
            }

            @Override
            public void onPush(String message, ExternalMessage.Action action, String pushType) {
                got.add(action + " " + pushType + " " + message);
            }
        };
        PushDispatcher.getInstance().registerListener(listener);
        String body = "{\"p_id\":\"7\",\"title\":\"Order\",\"content\":\"New order\"}";

        // The notification is posted under id 5, which is how it is read back below.
        NotificationHelper.showNotification(context, null, null, body, "TENCENT_PUSH",
                android.R.drawable.ic_dialog_info, 5, 1);
        Notification shown = shadowOf((NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(5);
        // The saved intent is what a user's tap would launch.
        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        // Creating the activity with that intent is enough to dispatch the click.
        Robolectric.buildActivity(DispatchMsgActivity.class, click).create();

        // The listener is removed before the assertions, so a failed assertion does not leave it
        // registered with the singleton.
        PushDispatcher.getInstance().unregisterListener(listener);
        assertEquals("New order", shadowOf(shown).getContentText().toString());
        assertEquals(1, got.size());
        // The message is compared with the body as JSONObject serialises it, not with the raw
        // string.
        assertEquals("CLICK TENCENT_PUSH " + new JSONObject(body), got.get(0));
    }

    @Test
    public void eachShownPushKeepsItsOwnMessageWhenAnotherArrives() {
        Context context = RuntimeEnvironment.getApplication();
        String first = "{\"p_id\":\"1\",\"title\":\"Order\",\"content\":\"First order\"}";
        String second = "{\"p_id\":\"2\",\"title\":\"Order\",\"content\":\"Second order\"}";

        NotificationHelper.showNotification(context, null, null, first, "TENCENT_PUSH",
                android.R.drawable.ic_dialog_info, 7, 1);
        // Ids 7 and 8 keep the two notifications apart; both use the same push type and the same
        // last argument.
        NotificationHelper.showNotification(context, null, null, second, "TENCENT_PUSH",
                android.R.drawable.ic_dialog_info, 8, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        Intent firstClick = shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntent();
        Intent secondClick = shadowOf(shadowOf(manager).getNotification(8).contentIntent).getSavedIntent();
        // Each click intent must keep the content of its own push, even though the second was
        // shown after the first.
        assertEquals("First order", firstClick.getStringExtra("content"));
        assertEquals("Second order", secondClick.getStringExtra("content"));
    }
}
