/*
 * Checks the home screen's control panel against a local backend. The panel must show its online
 * side when the backend already keeps the driver online, switch between start-off and end-off
 * buttons as the driver goes online and offline, and follow push-link state broadcasts only while
 * the car collects location. Backend answers arrive off the test thread, so the helpers poll with
 * real sleeps and main-looper idles for at most 50 rounds of 100 ms, about 5 s. CarStatusManager
 * is one per process, so tests reset location collecting and the backend's online status before
 * they end.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.didi.sdk.business.api.LoginService;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.didi.sdk.business.api.push.PushManager;
import com.peltelin.driver.homepage.manager.CarStatusManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelPresenterTest {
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

    /** The text views that a view tree shows. */
    private static java.util.List<android.widget.TextView> textsOf(View view, java.util.List<android.widget.TextView> texts) {
        // isShown is false if this view or any ancestor is hidden, so hidden texts are skipped; a
        // TextView is not searched further.
        if (view instanceof android.widget.TextView && view.isShown()) {
            texts.add((android.widget.TextView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                textsOf(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void waitFor(View view, int visibility) throws InterruptedException {
        // On timeout the helper returns without failing, so the caller's assertEquals reports the
        // wrong visibility.
        for (int i = 0; i < 50 && view.getVisibility() != visibility; i++) {
            Thread.sleep(100);
            // Idling with a 1 s clock advance also runs delayed tasks due within that second, such
            // as the ends of fade animations.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /** Starts the home screen and waits for the backend's answer to its online-state query (it marks the state as got). */
    private static ActivityController<MainActivity> startHome() throws InterruptedException {
        // With SET_ONLINE, the loop below runs while isSetOnline is true and ends once the
        // backend's answer clears it, or after 5 s regardless.
        CarStatusManager.getInstance().setStartOffWay(CarStatusManager.StartOffWay.SET_ONLINE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 50 && CarStatusManager.getInstance().isSetOnline(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return controller;
    }

    private static void setOnlineAtTheBackend(int status) throws InterruptedException {
        // The latch drops on success and on failure alike, so the helper waits for any answer, not
        // for a successful one.
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        new com.peltelin.driver.homepage.net.SetOnlineStatusRequest().send(status,
                new com.didi.sdk.foundation.net.ResponseListener<com.didi.sdk.business.api.OnlineStateServiceProvider.SetOnlineStatusResponse>() {
                    @Override
                    public void onSuccess(String tag, com.didi.sdk.business.api.OnlineStateServiceProvider.SetOnlineStatusResponse response) {
                        answered.countDown();
                    }

                    @Override
                    public void onFailure(String tag, com.didi.sdk.foundation.net.BaseNetResponse response) {
                        answered.countDown();
                    }
                });
        // The latch is polled rather than awaited, since the listener may be delivered through the
        // main looper, which runs only when the test thread idles it.
        for (int i = 0; i < 50 && answered.getCount() > 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A driver whom the backend keeps online (he went online, then the app started anew) finds the home panel on its
     * online side: the home screen's online-state query tells the panel and starts the location collection.
     */
    @Test
    public void theHomePanelShowsTheOnlineStateThatTheBackendKeeps() throws Exception {
        LoginService.getInstance().login("d1", "token-1");
        // Status 1 is stored at the backend before the home screen starts, so only the backend's
        // answer can bring the panel online.
        setOnlineAtTheBackend(1);
        CarStatusManager.getInstance().setLocationCollecting(false);

        ActivityController<MainActivity> controller = startHome();
        View endOff = controller.get().findViewById(R.id.btn_end_off);
        waitFor(endOff, View.VISIBLE);
        assertEquals(View.VISIBLE, endOff.getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_start_off).getVisibility());
        // The online-state query also turned location collection on.
        org.junit.Assert.assertTrue(CarStatusManager.getInstance().isLocationCollecting());

        // Status 0 at the backend and collection off leave the shared state offline for later
        // tests.
        setOnlineAtTheBackend(0);
        CarStatusManager.getInstance().setLocationCollecting(false);
        controller.pause().stop().destroy();
    }

    @Test
    public void theHomePanelGoesOnlineAndOfflineThroughTheBackend() throws Exception {
        LoginService.getInstance().login("d1", "token-1");
        // a driver who is offline (the car status is one a process: an earlier test may have left it online)
        CarStatusManager.getInstance().setLocationCollecting(false);
        ActivityController<MainActivity> controller = startHome();
        MainActivity home = controller.get();
        View startOff = home.findViewById(R.id.btn_start_off);
        View endOff = home.findViewById(R.id.btn_end_off);
        // Offline at start: only the start-off button shows.
        assertEquals(View.VISIBLE, startOff.getVisibility());
        assertEquals(View.GONE, endOff.getVisibility());

        // The click asks the backend to go online; the panel changes once it answers.
        startOff.performClick();
        waitFor(endOff, View.VISIBLE);
        assertEquals(View.VISIBLE, endOff.getVisibility());
        // The listening button also shows while online.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_listening).getVisibility());
        // online, no text that the home screen shows (the banner, the backend's subtitle) says that the driver is offline
        waitFor(home.findViewById(R.id.home_subtitle), View.VISIBLE);
        for (android.widget.TextView text : textsOf(home.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            // Lower-cased, with "go offline" cut out, so a label offering to go offline is not
            // taken for a claim that the driver is offline.
            String shown = text.getText().toString().toLowerCase().replace("go offline", "");
            // The shown text is the failure message, so a failing run names the offending text.
            org.junit.Assert.assertFalse(shown, shown.contains("offline") || shown.contains("go online"));
        }

        // The click asks the backend to go offline; the panel returns to the start-off side.
        endOff.performClick();
        waitFor(startOff, View.VISIBLE);
        assertEquals(View.VISIBLE, startOff.getVisibility());
        // the going-online fade left the start-off button transparent; offline it shows again
        assertEquals(1f, startOff.getAlpha(), 0f);
        assertEquals(View.GONE, endOff.getVisibility());
        controller.pause().stop().destroy();
    }

    /** The push link's state: lost, the panel shows the start-off side; back, the end-off side only while the car is online. */
    @Test
    public void theLinksStateSwitchesThePanelOnlyWhileTheCarIsOnline() throws Exception {
        LoginService.getInstance().login("d1", "token-1");
        CarStatusManager.getInstance().setLocationCollecting(false);
        ActivityController<MainActivity> controller = startHome();
        MainActivity home = controller.get();
        View startOff = home.findViewById(R.id.btn_start_off);
        View endOff = home.findViewById(R.id.btn_end_off);
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcasts =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(home);

        // The car is not collecting, so a link-online broadcast must leave end-off hidden; a
        // single 1 s idle is used because waiting for a change that must not happen would only
        // spend 5 s.
        broadcasts.sendBroadcast(new android.content.Intent("action_link_state_online"));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, endOff.getVisibility());

        // With collection on, the same broadcast now switches the panel to end-off.
        CarStatusManager.getInstance().setLocationCollecting(true);
        broadcasts.sendBroadcast(new android.content.Intent("action_link_state_online"));
        waitFor(endOff, View.VISIBLE);
        assertEquals(View.VISIBLE, endOff.getVisibility());

        // Losing the link switches to start-off even while the car collects location.
        broadcasts.sendBroadcast(new android.content.Intent("action_link_state_offline"));
        waitFor(startOff, View.VISIBLE);
        assertEquals(View.VISIBLE, startOff.getVisibility());
        assertEquals(View.GONE, endOff.getVisibility());
        // Collection is turned off again for later tests, since the flag is one per process.
        CarStatusManager.getInstance().setLocationCollecting(false);
        controller.pause().stop().destroy();
    }
}
