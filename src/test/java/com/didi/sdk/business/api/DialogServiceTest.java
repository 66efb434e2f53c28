/*
 * Checks that DialogService presses the refuse or confirm button only on the dialog it showed over
 * the activity it is given. The listener records each press as type and key. The main looper runs
 * before each check so that queued presses and dismissals have happened.
 */
package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogServiceTest {

    /**
     * Type 1 is the refuse button and type 2 the confirm one; the assertions below show that the
     * key passed to the listener is the button text.
     */
    private static DialogServiceProvider.DialogInfo twoButtons() {
        return new DialogServiceProvider.DialogInfo.Builder()
                .setMessage("Change the destination?")
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1).setText("Refuse").build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2).setText("Confirm")
                        .setHighlighted(true).build())
                .build();
    }

    /** notifyRefuse and notifyConfirm press the refuse or the confirm button of the dialog shown over that screen only. */
    @Test
    public void notifyRefuseAndConfirmPressTheButtonsOfThatScreensDialog() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> pressed = new ArrayList<>();

        AlertDialog refused = DialogService.getInstance().show(screen, twoButtons(),
                (type, position, key) -> pressed.add(type + ":" + key));
        // No dialog is shown over the other activity, so this call must press nothing; the single
        // entry asserted below shows that it didn't.
        DialogService.getInstance().notifyRefuse(other);
        DialogService.getInstance().notifyRefuse(screen);
        ShadowLooper.idleMainLooper();
        assertEquals("[1:Refuse]", pressed.toString());
        assertFalse(refused.isShowing());

        // A new dialog over the same activity; the list keeps the earlier press, so confirm
        // appends the second entry.
        DialogService.getInstance().show(screen, twoButtons(), (type, position, key) -> pressed.add(type + ":" + key));
        DialogService.getInstance().notifyConfirm(screen);
        ShadowLooper.idleMainLooper();
        assertEquals("[1:Refuse, 2:Confirm]", pressed.toString());
    }
}
