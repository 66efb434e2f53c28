/*
 * Walks the launch from the launcher intent, one screen after another, against the local
 * DriverBackendServer, which is started once for the class and stopped after it. Before each test
 * the process-wide ActivityStack is emptied; after it the push client is stopped and every screen
 * left open is destroyed. Between those, runFromLauncher builds each resolved activity, records
 * the texts it shows, and advances virtual time so the screen's timers run. It then follows the
 * next started intent, ending after MAX_SCREENS screens, at an intent no app activity handles, or
 * when nothing more is started.
 */
package com.peltelin.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.sdk.business.api.LoginService;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.didi.sdk.business.api.push.PushManager;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.DriverBackendServer;

/**
 * Starts the app as a tap on its launcher icon would: the Application from the manifest, then the
 * manifest's launcher activity, then each screen that one starts. Prints every screen that comes up
 * (activity class and the texts it shows) and checks the start of a driver who is not logged in.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    /** The app's requests go to the backend stand-in on this machine. */
    @BeforeClass
    public static void startBackend() throws Exception {
        DriverBackendServer.start(0);
    }

    /** A launcher tap on a cold start: the screens that earlier tests of this process left open leave the app's screen stack. */
    @Before
    public void coldStart() {
        // Pops from the current end until empty; this loop ends only because remove takes the
        // activity out of the stack.
        ActivityStack stack = ActivityStack.getInstance();
        for (Activity open = stack.getCurrentActivity(); open != null; open = stack.getCurrentActivity()) {
            stack.remove(open);
        }
        // A second pass from the other end takes whatever getCurrentActivity no longer returned,
        // until getLastActivity is null too.
        for (Activity open = stack.getLastActivity(); open != null; open = stack.getLastActivity()) {
            stack.remove(open);
        }
    }

    /** The screens that stay open at the end of the start. */
    private static final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    /**
     * The push client and the app's screen stack are one per process: close the push, as signing out
     * does, and the screens that stayed open, so that the next test finds neither.
     */
    @After
    public void closeThePushAndTheScreens() {
        PushManager.getInstance().stop();
        for (ActivityController<? extends Activity> controller : open) {
            // Pause, stop, destroy in the order the system would, so each screen's own teardown
            // runs.
            controller.pause().stop().destroy();
        }
        open.clear();
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    /**
     * Caps the walk, so screens that keep starting one another end after six.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void launcherTapShowsStartScreenThenLoginPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Shows that Robolectric built the Application class named in the manifest.
        assertTrue(app instanceof FlavorApplication);
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("-- a driver who is not logged in taps the launcher icon --");

        List<Class<?>> screens = new ArrayList<>();
        List<List<String>> texts = new ArrayList<>();
        runFromLauncher(app, screens, texts);

        // Index 0 is the launcher activity; index 1 is what it started next.
        assertEquals(StartActivity.class, screens.get(0));
        assertTrue(texts.get(0).contains("text: " + app.getString(R.string.app_name)));
        assertTrue(texts.get(0).contains("text: " + app.getString(R.string.start_slogan)));
        assertEquals(OneLoginActivity.class, screens.get(1));
        assertTrue(texts.get(1).contains("button: " + app.getString(R.string.login_button)));
    }

    @Test
    public void loggedInDriverGoesThroughSplashToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("-- a logged-in driver taps the launcher icon --");
        // Logging in before the launch changes the path: the start screen hands over to the splash
        // screen and then the home screen, instead of the login page.
        LoginService.getInstance().login("driver-1", "token-1");

        List<Class<?>> screens = new ArrayList<>();
        List<List<String>> texts = new ArrayList<>();
        runFromLauncher(app, screens, texts);

        assertEquals(StartActivity.class, screens.get(0));
        assertEquals(SplashActivity.class, screens.get(1));
        assertEquals(MainActivity.class, screens.get(2));
        assertTrue(texts.get(2).contains("text: " + app.getString(R.string.main_title)));
    }

    private static void runFromLauncher(Application app, List<Class<?>> screens, List<List<String>> texts)
            throws Exception {
        // The manifest's launcher activity; a null here skips the loop, and the first screens.get
        // then fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && screens.size() < MAX_SCREENS) {
            // Null means no activity of this app handles the intent.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                // a screen of the system, such as the permission request the home screen makes
                System.out.println("Then the system is asked for: " + intent.getAction());
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            // setup() takes the activity through create, start, resume and makes it visible, as a
            // launch would.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            // Texts are read right after setup, before timers run, so a screen that finishes on a
            // timer is still recorded with what it showed.
            List<String> shown = shownTexts(activity);
            // the screen's own timers run; a screen that finishes is destroyed, as the system would
            for (int step = 0; step < 40 && !activity.isFinishing(); step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
            } else {
                // Kept for the @After method, which destroys it.
                open.add(controller);
            }
            screens.add(type);
            texts.add(shown);
            System.out.println("Screen " + screens.size() + ": " + type.getName()
                    + (activity.isFinishing() ? " (finished)" : ""));
            for (String text : shown) {
                System.out.println("  " + text);
            }
            // A finished screen may already have started its successor, so the next intent is
            // taken in both cases.
            intent = nextStarted(app, activity);
        }
    }

    private static Intent nextStarted(Application app, Activity activity) {
        // Taking an intent removes it from the shadow's queue; the application's queue covers
        // screens started from the application context.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    private static List<String> shownTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        // The latest dialog may belong to an earlier screen, so it is listed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.add("dialog:");
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        } else if (view instanceof EditText) {
            // EditText and Button both extend TextView, so they are tested before the plain
            // TextView case; a field reports its hint, not typed text.
            out.add("field: " + ((EditText) view).getHint());
        } else if (view instanceof Button) {
            out.add("button: " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Text views with no text are left out.
            out.add("text: " + ((TextView) view).getText());
        }
    }
}
