/*
 * Drives the process-wide CarStatusManager through going online and going offline against a local
 * backend server, recording listener callbacks as strings in heard and offline outcomes in
 * results. setUp starts the server on a free port, opens a BackendAnswer whose requests list
 * records each call that reaches it, and registers the listener. tearDown undoes each of those
 * steps, switches location collection off and resets the online check provider, because the
 * manager and the providers keep their state between tests. Asynchronous answers are awaited by
 * sleeping and draining the main looper in a bounded loop.
 */
package com.peltelin.driver.homepage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.OnlineCheckServiceProvider;
import com.peltelin.driver.BackendAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.DriverBackendServer;

/** The going-online check and the going-offline answers (dSetOnlineStatus) of the home panel's CarStatusManager. */
@RunWith(RobolectricTestRunner.class)
public class CarStatusManagerTest {
    /**
     * getInstance hands every test the same manager, so listeners, location collection or a
     * running request left by one test reach the next unless tearDown clears them.
     */
    private final CarStatusManager manager = CarStatusManager.getInstance();
    /**
     * Each callback is stored as "started" or "stopped" followed by the isOnline flag, so a test
     * can compare the whole sequence at once, e.g. "[stopped true, stopped false]".
     */
    private final List<String> heard = new ArrayList<>();
    private final CarStatusManager.StatusListener listener = new CarStatusManager.StatusListener() {
        @Override
        public void onStatusStopped(boolean isOnline) {
            heard.add("stopped " + isOnline);
        }

        @Override
        public void onStatusStarted(boolean isOnline) {
            heard.add("started " + isOnline);
        }
    };
    private BackendAnswer backend;

    /** The backend stand-in answers once a test's own answers (BackendAnswer, for refusals it never gives) are closed. */
    @Before
    public void setUp() throws Exception {
        DriverBackendServer.start(0);
        // The answer body starts as an empty JSON object; tests assign body to script a refusal
        // and read requests to count what was sent.
        backend = new BackendAnswer("{}");
        manager.addListener(listener);
    }

    @After
    public void tearDown() {
        manager.removeListener(listener);
        manager.setLocationCollecting(false);
        // Clears a rejection that a test set through reject(), so the next test's online check is
        // not refused.
        OnlineCheckServiceProvider.getInstance().reset();
        backend.close();
        DriverBackendServer.stop();
    }

    /**
     * Holds each boolean that requestStatus passes to its callback, in the order the answers
     * arrive.
     */
    private final List<Boolean> results = new ArrayList<>();

    /**
     * Asks for the status change and waits up to 50 rounds of 100 ms, about five seconds, for
     * exactly one new result, draining the main looper each round so callbacks posted there run.
     * Comparing against the size taken before the call lets it be used again after earlier results
     * exist.
     */
    private void endOff() throws InterruptedException {
        int before = results.size();
        manager.requestStatus(true, results::add);
        for (int i = 0; i < 50 && results.size() == before; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A check that refuses going online: nothing is sent, listeners hear a failed start, the refusal is shown once. */
    @Test
    public void aRefusedOnlineCheckSendsNothingAndIsResetAfterItsTip() {
        LoginService.getInstance().login("d1", "token-1");
        // Makes the online check refuse with this text, which the manager then shows as a toast.
        OnlineCheckServiceProvider.getInstance().reject("Car not verified");
        manager.setOnline();
        // Runs the listener callbacks and the toast that the manager posted to the main thread.
        ShadowLooper.idleMainLooper();

        assertEquals("[started false]", heard.toString());
        assertEquals("Car not verified", ShadowToast.getTextOfLatestToast());
        // The check allows going online again, so the manager reset it after showing the refusal.
        assertTrue(OnlineCheckServiceProvider.getInstance().isOnlineAllowed());
        assertFalse(manager.isOnlineRequested());
        // No request reached the backend: the refusal stopped the call before any network traffic.
        assertEquals(0, backend.requests.size());
    }

    /**
     * Going offline: without a token nothing is sent; a refusal keeps the driver online and shows the server's message;
     * the backend's acceptance stops the location collection.
     */
    @Test
    public void goingOfflineIsReportedByTheServersAnswer() throws Exception {
        // With no signed-in token, requestStatus returns at once: nothing is requested, nothing is
        // sent, and no result is passed to the callback.
        LoginService.getInstance().logout(null);
        manager.requestStatus(true, results::add);
        assertFalse(manager.isRequesting());
        assertEquals(0, backend.requests.size());

        LoginService.getInstance().login("d1", "token-1");
        manager.setLocationCollecting(true);
        // errno 2001 with its errmsg scripts a refusal: the callback gets false, listeners hear a
        // stop while still online, the toast shows errmsg and location collection stays on.
        backend.body = "{\"errno\":2001,\"errmsg\":\"Order in progress\"}";
        endOff();
        assertEquals("[false]", results.toString());
        assertEquals("[stopped true]", heard.toString());
        assertEquals("Order in progress", ShadowToast.getTextOfLatestToast());
        assertTrue(manager.isLocationCollecting());
        assertFalse(manager.isRequesting());

        // Once this answer is closed the server accepts by itself, so the next request gets true,
        // listeners hear "stopped false" and collection stops.
        backend.close();
        endOff();
        assertEquals("[false, true]", results.toString());
        assertEquals("[stopped true, stopped false]", heard.toString());
        assertFalse(manager.isLocationCollecting());
        // Only the refused request was recorded; the accepted one came after the BackendAnswer was
        // closed.
        assertEquals(1, backend.requests.size());
    }

    /**
     * Going online refused with a hook dialog (intercept type 1): the dialog shows over the screen, its content standing
     * as the title when it has none and its highlighted button first; listeners hear the failed start.
     */
    @Test
    public void aRefusalWithAHookDialogShowsItOverTheScreen() throws Exception {
        LoginService.getInstance().login("d1", "token-1");
        // A resumed activity gives the hook dialog a screen to show over; it is destroyed at the
        // end of the test.
        org.robolectric.android.controller.ActivityController<com.peltelin.driver.gsui.more.settings.AboutActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.peltelin.driver.gsui.more.settings.AboutActivity.class).setup();
        // data.type 1 with hook_info asks for a dialog; the content has no title, and the second
        // of the two buttons is highlighted.
        backend.body = "{\"errno\":3001,\"errmsg\":\"Blocked\",\"data\":{\"type\":1,\"hook_info\":{\"content\":\"Verify your car\","
                + "\"button\":[{\"text\":\"Later\"},{\"text\":\"Verify\",\"is_highlight\":true}]}}}";
        manager.setOnline();
        // Waits up to about five seconds until listeners hear the outcome of the online request.
        for (int i = 0; i < 50 && heard.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("[started false]", heard.toString());
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // With no title in hook_info, the content is shown as the title.
        assertEquals("Verify your car", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        // The highlighted button becomes the positive one even though it comes second, and the
        // other becomes the negative one.
        assertEquals("Verify", dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(manager.isLocationCollecting());
        screen.pause().stop().destroy();
    }
}
