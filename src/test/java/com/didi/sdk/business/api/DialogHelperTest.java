/*
 * Checks that the DialogHelper singleton, shared by all screens, shows its pick-up dialog again on
 * a new activity. This must hold even though the activity holding the first dialog was destroyed
 * while that dialog was still showing.
 */
package com.didi.sdk.business.api;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @After
    public void tearDown() {
        // Dismisses every dialog Robolectric recorded as shown, so none is left on screen for
        // later tests.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    /** A screen closed while its pick-up dialog shows does not keep the next screen from getting one. */
    @Test
    public void theNextScreenGetsThePickupDialogAfterTheFirstScreenClosed() {
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        DialogHelper.getInstance().showPickupCommonDialog(first.get());
        // The main looper is idled so any posted work has run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        assertTrue(firstDialog.isShowing());

        // Destroying the first screen while its dialog is still up is the case that must not block
        // the next screen.
        first.pause().stop().destroy();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogHelper.getInstance().showPickupCommonDialog(second);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog secondDialog = ShadowDialog.getLatestDialog();
        // A different instance shows that a new dialog was made for the second screen, rather than
        // the old one being reused.
        assertNotSame(firstDialog, secondDialog);
        assertTrue(secondDialog.isShowing());
    }
}
