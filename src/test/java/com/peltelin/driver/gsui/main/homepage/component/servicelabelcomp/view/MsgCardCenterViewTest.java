/*
 * Checks that tapping the message-center card opens MsgBoxActivity, with the card built on a bare
 * Activity and nothing set after construction.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgCardCenterViewTest {
    @Test
    public void theMessageCenterCardOpensTheMessageBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsgCardCenterView card = new MsgCardCenterView(activity);

        card.performClick();

        // The activity's shadow records screens started through its context, so the card must
        // start the message box from the context it was given.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgBoxActivity.class.getName(), next.getComponent().getClassName());
    }
}
