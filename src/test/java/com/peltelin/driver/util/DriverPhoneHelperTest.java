/*
 * Checks the flow for calling the passenger. An empty number shows nothing, a number shows a
 * confirm dialog over the given screen, and only the positive button starts the dialer with a tel:
 * URI of that number.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.peltelin.driver.gsui.more.settings.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DriverPhoneHelperTest {
    /** The passenger's virtual number is offered over the screen on top; only confirm opens the dialer with it. */
    @Test
    public void onlyTheConfirmButtonDialsTheVirtualNumber() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity activity = controller.get();
        // Each call removes one queued intent, so the empty loop drains whatever the screen
        // started during setup and leaves the queue empty for the checks below.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the screen itself started
        }

        DriverPhoneHelper.dialCallerPhone(activity, "o1", "");
        // No dialog has been shown in this test yet, so null means the empty number showed none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        DriverPhoneHelper.dialCallerPhone(activity, "o1", "10086");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the click posted to the main looper before the started queue is
        // read.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());

        DriverPhoneHelper.dialCallerPhone(activity, "o1", "10086");
        // getLatestAlertDialog now returns the dialog from this third call, not the one dismissed
        // above.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        controller.pause().stop().destroy();
    }
}
