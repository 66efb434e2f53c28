/*
 * Checks how the launcher entry screen routes a start. Without GPS it shows an exit dialog;
 * without a session it opens the login page and keeps the launch intent; with a login request in
 * the push payload it signs out first; with a session it opens the splash screen; with another
 * screen already open it only finishes. Before each test the shared ActivityStack is emptied to
 * mimic a cold start. start builds the activity with its intent and records the controller, so
 * destroyActivities closes every screen afterwards, RunningScreen included.
 */
package com.peltelin.driver.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.gsui.base.ActivityStack;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /** The app's requests go to the backend stand-in on this machine. */
    @BeforeClass
    public static void startBackend() throws Exception {
        DriverBackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    /** A launcher tap on a cold start: the screens that earlier tests of this process left open leave the app's screen stack. */
    @Before
    public void coldStart() {
        // The stack is one per process, so screens of earlier tests stay in it unless removed
        // here.
        ActivityStack stack = ActivityStack.getInstance();
        // Each pass removes the screen just returned, so the loop ends once getCurrentActivity
        // finds none.
        for (Activity open = stack.getCurrentActivity(); open != null; open = stack.getCurrentActivity()) {
            stack.remove(open);
        }
        // A second sweep through getLastActivity empties whatever the first accessor no longer
        // returns.
        for (Activity open = stack.getLastActivity(); open != null; open = stack.getLastActivity()) {
            stack.remove(open);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private StartActivity start(Intent intent) {
        // setup runs create, start, resume and makes the window visible, so any routing done on
        // start has already happened when this returns.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private Intent launcherIntent() {
        // The same intent a launcher tap sends; the tests rely on the manifest declaring a
        // launcher entry so this is not null.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** A screen of the app that is open when the launcher icon is tapped again. */
    public static class RunningScreen extends BaseRawActivity {
    }

    @Test
    public void gpsOffShowsDialogAndKeepsStartScreen() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider removed the device reports no GPS, which the start screen checks
        // first.
        shadowOf(lm).removeProvider(LocationManager.GPS_PROVIDER);

        StartActivity activity = start(launcherIntent());

        // The start screen's dialog must be the latest dialog shown for this cast and the checks
        // below to hold.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.tip_no_gps), message.getText().toString());
        assertEquals(app.getString(R.string.confirm), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(activity.isFinishing());
        // While the dialog waits, no next screen has been started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // either button exits the app: its screens finish and the process ends
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Click handling may post work to the main looper; idling runs it before the exit is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Robolectric records Process.killProcess rather than ending the test JVM, so the kill can
        // be asserted.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginPendingOpensLoginPageAndKeepsLaunchIntent() {
        Intent launch = launcherIntent();
        StartActivity activity = start(launch);

        // No session: the start screen finishes and hands over to the login page.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), next.getComponent().getClassName());
        // assertSame: the login manager must keep this very intent object.
        assertSame(launch, LoginManager.getInstance().getSavedIntent());
    }

    @Test
    public void loginRequestInPayloadLogsOutAndOpensLoginPage() {
        LoginService.getInstance().login("d1", "token-1");
        // The payload is a JSON object naming a uid other than the logged-in one; the test expects
        // it to be read as a login request.
        Intent push = launcherIntent().putExtra("payload", "{\"uid\":\"d2\"}");

        StartActivity activity = start(push);

        // The session ends before the login page opens.
        assertFalse(LoginService.getInstance().isLoggedIn());
        assertTrue(activity.isFinishing());
        assertEquals(OneLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payloadThatIsNoLoginRequestKeepsTheSession() {
        LoginService.getInstance().login("d1", "token-1");
        // A payload that does not parse as JSON must not end the session.
        Intent push = launcherIntent().putExtra("payload", "not json");

        StartActivity activity = start(push);

        assertTrue(LoginService.getInstance().isLoggedIn());
        // Here the activity's own record of started screens is read, not the application's.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInColdStartOpensSplash() {
        LoginService.getInstance().login("d1", "token-1");

        StartActivity activity = start(launcherIntent());

        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runningSessionIsResumedWithoutNewScreen() {
        LoginService.getInstance().login("d1", "token-1");
        // Any BaseRawActivity subclass that is open counts as a running session; it goes into
        // started so @After closes it too.
        ActivityController<RunningScreen> running = Robolectric.buildActivity(RunningScreen.class).setup();
        started.add(running);

        StartActivity activity = start(launcherIntent());

        assertTrue(activity.isFinishing());
        // Nothing new is started: the start screen finishes and the running screen stays on top.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
