/*
 * Checks the home screen's two entry paths: with a logged-in session it stays open and starts the
 * push client, and without one it finishes and opens the login page. A local backend server runs
 * for the whole class and the push client is stopped after each test because one instance serves
 * the process. Each test builds MainActivity through Robolectric's full setup and closes its
 * lifecycle at the end.
 */
package com.peltelin.driver.gsui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.unifylogin.entrance.OneLoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The app's requests go to the backend stand-in on this machine. */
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

    /**
     * JUnit makes a new instance per test, so this reads the Application Robolectric created for
     * the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeOfALoggedInDriverStaysAndStartsThePush() {
        // The session must exist before setup, since the activity decides during its start whether
        // to stay.
        LoginService.getInstance().login("d1", "token-1");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        assertFalse(controller.get().isFinishing());
        assertTrue(PushManager.getInstance().isStarted());
        // Running the rest of the lifecycle lets the activity unregister what it registered before
        // the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void homeAfterTheSessionEndedGoesToTheLoginPage() {
        // No login here: the test expects the activity to find no session.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(controller.get().isFinishing());
        // (the home screen may first have asked for a permission)
        boolean loginPage = false;
        // Every started intent is drained and checked, since a permission request may come before
        // the login page and order must not matter.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
             next = shadowOf(app).getNextStartedActivity()) {
            // Intents such as permission requests may have no component, so it is checked for null
            // before its class name is read.
            loginPage |= next.getComponent() != null
                    && OneLoginActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(loginPage);
        controller.pause().stop().destroy();
    }
}
