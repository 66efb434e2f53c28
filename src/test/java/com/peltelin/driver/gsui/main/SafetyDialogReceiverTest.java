/*
 * Checks that the home screen answers a local "show order safety dialog" broadcast with an alert
 * titled by the safety title only while it is the top screen. The test opens a logged-in home
 * screen, clears Robolectric's dialog records, sends the broadcast and reads the latest alert. It
 * then opens DriverActivity above it, clears the records again, sends the same intent and expects
 * no alert. The backend runs for the whole class and the push client is closed after each test.
 */
package com.peltelin.driver.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.push.PushManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class SafetyDialogReceiverTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        DriverBackendServer.start(0);
    }

    /** The push client is one per process: close it after each test, as signing out does, so that the next test finds it closed. */
    @After
    public void closeThePush() {
        PushManager.getInstance().stop();
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    @Test
    public void theHomeScreenShowsTheSafetyDialogOnlyWhileOnTop() {
        // The home screen stays open only with a session, as MainActivityTest shows.
        LoginService.getInstance().login("d1", "token-1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Start-up work posted to the main looper runs now, so any dialog it raises is shown
        // before the records are cleared.
        ShadowLooper.idleMainLooper();
        // Both shadow records are cleared so the latest alert read below can only come from the
        // broadcast.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        // The spoken text rides in params_tts; the test checks only the dialog's title.
        Intent show = new Intent("action_show_order_safety_dialog").putExtra("params_tts", "Drive safely");

        // LocalBroadcastManager is per application, so sending through home's context reaches any
        // registered receiver.
        LocalBroadcastManager.getInstance(home.get()).sendBroadcast(show);
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The title comes from the string resource, so the comparison holds in any locale.
        assertEquals(home.get().getString(com.peltelin.driver.R.string.order_safety_title), dialog.getTitle().toString());

        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        // DriverActivity opened after home becomes the top screen; the next assertion makes sure
        // it did not finish at once and hand the top back to home.
        ActivityController<DriverActivity> other = Robolectric.buildActivity(DriverActivity.class).setup();
        org.junit.Assert.assertFalse(other.get().isFinishing());
        // The very same intent as before, so only the change of top screen can explain a different
        // outcome.
        LocalBroadcastManager.getInstance(home.get()).sendBroadcast(show);
        ShadowLooper.idleMainLooper();
        // No alert recorded since the reset means the home screen ignored the broadcast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Screens close in the reverse order they were opened.
        other.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
