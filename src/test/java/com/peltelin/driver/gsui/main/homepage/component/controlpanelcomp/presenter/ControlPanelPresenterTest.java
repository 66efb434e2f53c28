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

    private static void waitFor(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 50 && view.getVisibility() != visibility; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    @Test
    public void theHomePanelGoesOnlineAndOfflineThroughTheBackend() throws Exception {
        LoginService.getInstance().login("d1", "token-1");
        // a driver who is offline (the car status is one a process: an earlier test may have left it online)
        CarStatusManager.getInstance().setLocationCollecting(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        ShadowLooper.idleMainLooper();
        View startOff = home.findViewById(R.id.btn_start_off);
        View endOff = home.findViewById(R.id.btn_end_off);
        assertEquals(View.VISIBLE, startOff.getVisibility());
        assertEquals(View.GONE, endOff.getVisibility());

        startOff.performClick();
        waitFor(endOff, View.VISIBLE);
        assertEquals(View.VISIBLE, endOff.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_listening).getVisibility());

        endOff.performClick();
        waitFor(startOff, View.VISIBLE);
        assertEquals(View.VISIBLE, startOff.getVisibility());
        assertEquals(View.GONE, endOff.getVisibility());
        controller.pause().stop().destroy();
    }

    /** The push link's state: lost, the panel shows the start-off side; back, the end-off side only while the car is online. */
    @Test
    public void theLinksStateSwitchesThePanelOnlyWhileTheCarIsOnline() throws Exception {
        LoginService.getInstance().login("d1", "token-1");
        CarStatusManager.getInstance().setLocationCollecting(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        ShadowLooper.idleMainLooper();
        View startOff = home.findViewById(R.id.btn_start_off);
        View endOff = home.findViewById(R.id.btn_end_off);
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcasts =
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(home);

        broadcasts.sendBroadcast(new android.content.Intent("action_link_state_online"));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, endOff.getVisibility());

        CarStatusManager.getInstance().setLocationCollecting(true);
        broadcasts.sendBroadcast(new android.content.Intent("action_link_state_online"));
        waitFor(endOff, View.VISIBLE);
        assertEquals(View.VISIBLE, endOff.getVisibility());

        broadcasts.sendBroadcast(new android.content.Intent("action_link_state_offline"));
        waitFor(startOff, View.VISIBLE);
        assertEquals(View.VISIBLE, startOff.getVisibility());
        assertEquals(View.GONE, endOff.getVisibility());
        CarStatusManager.getInstance().setLocationCollecting(false);
        controller.pause().stop().destroy();
    }
}
