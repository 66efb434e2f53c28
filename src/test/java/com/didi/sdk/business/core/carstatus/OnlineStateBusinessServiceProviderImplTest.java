/*
 * Runs the online-state service against a local backend and a real home screen: login, a start-off
 * click on the home panel, and an end-off through the intervention dialog's cancel. A listener
 * records start-off and end-off events. These arrive asynchronously, so waitFor sleeps and idles
 * the main looper until the expected count is reached. The second test checks that end-off sends
 * nothing once the session is cleared.
 */
package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.account.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineStateBusinessServiceProviderImplTest {
    /**
     * One backend for the whole class, started before any test and stopped after all of them.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        DriverBackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    /**
     * Up to 50 rounds of a 100 ms sleep plus a main-looper idle, about five seconds at most; on
     * timeout it returns quietly and the assert that follows fails.
     */
    private static void waitFor(List<String> heard, int size) throws InterruptedException {
        for (int i = 0; i < 50 && heard.size() < size; i++) {
            Thread.sleep(100);
            // Callbacks posted to the main thread run only while the looper is idled here.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /**
     * The online state service reports the home panel's start-off to its listeners and answers
     * online; the end-off intervention's cancel ends off through the same backend request.
     */
    @Test
    public void theServiceFollowsTheHomePanelAndEndsOffForTheIntervention() throws Exception {
        LoginService.getInstance().login("d1", "token-1");
        OnlineStateBusinessService.getInstance().isOnline();
        // what an earlier home screen's onDestroy leaves behind
        CarStatusManager.getInstance().clearListeners();
        List<String> heard = new ArrayList<>();
        // Added after clearListeners, so this is the only listener the service reports to.
        OnlineStateBusinessService.getInstance().addOnlineStateListener(new OnlineStateBusinessServiceProvider.OnlineStateListener() {
            @Override
            public void onStartOff(boolean triggeredBySetOnline, Bundle extras) {
                heard.add("start " + triggeredBySetOnline);
            }

            @Override
            public void onEndOff(boolean triggeredBySetOnline, Bundle extras) {
                heard.add("end");
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // Runs the home screen's posted start-up work before the offline state is read.
        ShadowLooper.idleMainLooper();
        assertFalse(OnlineStateBusinessService.getInstance().isOnline());

        home.findViewById(R.id.btn_start_off).performClick();
        waitFor(heard, 1);
        // triggeredBySetOnline is true because the click went through set-online.
        assertEquals(List.of("start true"), heard);
        assertTrue(OnlineStateBusinessService.getInstance().isOnline());
        // The serving manager follows the same change, so both report online.
        assertTrue(ServingManager.getInstance().isOnline());

        // A new dialog on the home screen is enough; cancelEndOff sends the end-off without
        // showing anything.
        new EndOffInterveneDialog(home).cancelEndOff();
        waitFor(heard, 2);
        assertEquals(List.of("start true", "end"), heard);
        assertFalse(OnlineStateBusinessService.getInstance().isOnline());
        // Going offline shows the start-off button again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_start_off).getVisibility());
        // Runs the home screen through to destroy, so its listeners go as well.
        controller.pause().stop().destroy();
        // the home screen started push; later tests start it themselves
        PushManager.getInstance().stop();
    }

    @Test
    public void withNobodySignedInTheEndOffSendsNothing() {
        // Without a signed-in user, endOff returns false before any request, and no end-off is
        // left pending.
        UserSession.getInstance().clear();
        assertFalse(OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create()));
        assertFalse(OnlineStateBusinessService.getInstance().isEndingOff());
    }
}
