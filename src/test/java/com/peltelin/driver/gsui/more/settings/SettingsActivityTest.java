/*
 * Exercises the settings screens under Robolectric. The helpers open SettingsActivity from the
 * intent its static start records, or launch PermissionManageActivity directly. Each controller is
 * kept so the @After method tears the screen down. The tests click rows and read the next intent
 * started, cancel and confirm the logout dialog, and toggle the floating window with and without
 * the overlay permission. One test reads the permission rows' status text. Apollo toggles changed
 * by a test are reset in finally.
 */
package com.peltelin.driver.gsui.more.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.api.FloatWindowManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.account.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Every controller built by launch, in opening order, for destroyScreens.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Opens the screen as the system would; @After destroys it, so that it leaves the app's activity stack. */
    private <T extends android.app.Activity> T launch(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @org.junit.After
    public void destroyScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            // Pause, stop, destroy follows the lifecycle order an activity expects when leaving
            // the screen.
            controller.pause().stop().destroy();
        }
    }


    /**
     * Under Robolectric start only records the intent on the application's shadow; building the
     * activity from that intent means the screen gets exactly what start put in it.
     */
    private SettingsActivity open(Application app) {
        SettingsActivity.start(app);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        return launch(SettingsActivity.class, started);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls match clicks in
     * the order they happened.
     */
    private static String nextStarted(android.app.Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsOpenTheirPagesAndSignOutOnConfirm() {
        Application app = RuntimeEnvironment.getApplication();
        // A signed-in session lets the confirmed logout be checked against isLoggedIn afterwards.
        UserSession.getInstance().signIn("42", "token");
        SettingsActivity settings = open(app);
        assertEquals(app.getString(R.string.settings_title), SettingsScreensTest.titleOf(settings));

        settings.findViewById(R.id.about_layout).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(settings));
        settings.findViewById(R.id.notification_toggle).performClick();
        assertEquals(NotificationSettingsActivity.class.getName(), nextStarted(settings));
        settings.findViewById(R.id.permission_manage).performClick();
        assertEquals(PermissionManageActivity.class.getName(), nextStarted(settings));

        settings.findViewById(R.id.logout_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel must leave the screen open; idling the main looper runs any work the click posted
        // before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.logout_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming finishes the screen and ends the session.
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        assertFalse(com.didi.sdk.business.api.LoginService.getInstance().isLoggedIn());
    }

    @Test
    public void theAccountInfoRowOpensTheConfiguredPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((ApolloImpl) Apollo.apolloInstance).update("{\"data\":[{\"name\":\"driver_info_url\",\"allow\":1,"
                + "\"params\":{\"value\":\"https://example.com/info\"}}]}");
        try {
            SettingsActivity settings = open(app);
            settings.findViewById(R.id.driver_settings_account_info).performClick();
            assertEquals("https://example.com/info",
                    Shadows.shadowOf(settings).getNextStartedActivity().getStringExtra("jumpUrl"));
        } finally {
            Apollo.reset();
        }
    }

    @Test
    public void theFloatingWindowTurnsOnOnlyWithTheOverlayPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // Without the overlay permission the switch stays off and the overlay-permission settings
        // screen is requested; that intent is read from the application's shadow, not the
        // activity's.
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity settings = open(app);
        settings.findViewById(R.id.window_switch_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.windowSwitchButton.isSelected());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(app).getNextStartedActivity().getAction());

        // Once the permission is granted, one click turns the switch and FloatWindowManager on and
        // the next turns the manager off.
        ShadowSettings.setCanDrawOverlays(true);
        settings.findViewById(R.id.window_switch_button).performClick();
        assertTrue(settings.windowSwitchButton.isSelected());
        assertTrue(FloatWindowManager.getInstance().isEnabled());
        settings.findViewById(R.id.window_switch_button).performClick();
        assertFalse(FloatWindowManager.getInstance().isEnabled());
    }

    @Test
    public void permissionRowsShowWhatIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        // Launched without an intent; only the camera and overlay permissions are granted before
        // the rows are built.
        PermissionManageActivity permissions = launch(PermissionManageActivity.class, null);
        ViewGroup rows = permissions.findViewById(R.id.permissionItemsLayout);
        // Seven rows: row 0 reads closed, rows 3 and 5 read opened, and tapping row 0's status
        // opens the app's details settings.
        assertEquals(7, rows.getChildCount());
        assertEquals(app.getString(R.string.closed_already), status(rows, 0));
        assertEquals(app.getString(R.string.opened_already), status(rows, 3));
        assertEquals(app.getString(R.string.opened_already), status(rows, 5));

        rows.getChildAt(0).findViewById(R.id.statusView).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Shadows.shadowOf(permissions).getNextStartedActivity().getAction());
    }

    /**
     * Text of the status view inside the row at the given index.
     */
    private static String status(ViewGroup rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.statusView)).getText().toString();
    }
}
