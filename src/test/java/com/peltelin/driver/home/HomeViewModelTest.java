/*
 * Exercises HomeViewModel and HomeRepository against a local backend that DriverBackendServer
 * starts once for the class. The tests cover the home refresh, a finished page request handed
 * straight to onRequestFinish, cancellation of a repository request, and the timers by which the
 * hot map and the place ask again on the main handler. Refresh results arrive asynchronously, so
 * tests poll for up to five seconds, idling the main looper each round. Tests that leave callbacks
 * on the shared main handler remove them at the end, so no refresh fires into a later test.
 */
package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.business.api.LoginService;
import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;
import com.peltelin.driver.home.model.HomePageInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        DriverBackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    /**
     * A new view model for every test, since JUnit builds a new test instance for each.
     */
    private final HomeViewModel viewModel = new HomeViewModel((Application) RuntimeEnvironment.getApplication());

    /** A refresh of the header through the backend: the backend's subtitle shows, and without more the menu's list. */
    @Test
    public void theHeaderSetsTheSubtitleAndWithoutMoreTheMenuListShows() throws Exception {
        // Logs in so the backend accepts the refresh; the menu is refreshed first, so its list is
        // ready when the page has no more.
        LoginService.getInstance().login("13800000001", "token-home");
        MenuRepository.getInstance().refresh();
        // Flag 2 asks for the header, and getLastFlags later reports the same 2.
        viewModel.refresh(2);
        // Waits for both the title and a non-empty list, since they may arrive in separate
        // updates.
        for (int i = 0; i < 50 && (viewModel.getTitleLiveData().getValue() == null
                || viewModel.getListLiveData().getValue() == null || viewModel.getListLiveData().getValue().isEmpty()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("Orders near you show here", viewModel.getTitleLiveData().getValue());
        assertEquals("Home", viewModel.getHomePageState().title);
        // Items 0 and 2 are rendered through the adapter's itemText, so the check covers both the
        // data and its text.
        assertEquals("Service score 4.9 points", HomeListAdapter.Companion.itemText(viewModel.getListLiveData().getValue().get(0)));
        assertEquals("Orders today 0 orders", HomeListAdapter.Companion.itemText(viewModel.getListLiveData().getValue().get(2)));
        // Without more, the menu stays hidden.
        assertFalse(viewModel.getMenuVisibleLiveData().getValue());
        assertEquals(2, viewModel.getLastFlags());
    }

    /** The place asked for at the device's location: the backend names the place the driver is at. */
    @Test
    public void thePlaceIsNamedAtTheDriversLocation() throws Exception {
        LoginService.getInstance().login("13800000002", "token-place");
        // A GPS fix is simulated before the refresh, so the place request carries the device's
        // position.
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(48.1371);
        here.setLongitude(11.5754);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        // Flag 512 asks for the place.
        viewModel.refresh(512);
        for (int i = 0; i < 50 && (viewModel.getHomePageState() == null || viewModel.getHomePageState().geoInfo == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("Old Town", viewModel.getHomePageState().geoInfo.text);
        // The place refresh schedules the city runnable again; removing it keeps it from firing in
        // a later test.
        com.didi.sdk.tools.utils.Schedulers.mainHandler().removeCallbacks(viewModel.getCityRunnable());
    }

    @Test
    public void aPageWithMoreShowsTheMenuAndTheDialogPartClearsThePageList() {
        HomePageInfo info = new HomePageInfo();
        // Flags 4 and 8, together 12, with hasMore set: the menu shows and the page list is
        // dropped, even though pageList holds one item.
        info.flags = 4 | 8;
        info.hasMore = true;
        info.pageList = Collections.singletonList("item");
        info.rewardCards = Collections.singletonList(new HomePageInfo.RewardCard());

        viewModel.onRequestFinish(info);
        ShadowLooper.idleMainLooper();

        assertTrue(viewModel.getMenuVisibleLiveData().getValue());
        assertFalse(viewModel.getHasPageList());
        // the reward cards show only under their Apollo toggle, which is off here
        assertNull(viewModel.getRewardCards());
    }

    @Test
    public void aCancelledRefreshHandsNothingOn() throws Exception {
        java.util.List<HomePageInfo> delivered = new java.util.ArrayList<>();
        // HomePageFlags.ALL asks for every part, and delivered::add collects anything handed on.
        HomeRepository.RequestHandler handler = new HomeRepository().request(HomePageFlags.ALL, delivered::add);
        // Cancelled right after the request, before the reply can arrive.
        handler.cancel();
        // Gives the reply two seconds, running the main looper each round, so a delivery that
        // ignored the cancel would be caught.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(delivered.isEmpty());
        // Cancelling also drops the callback, so the handler keeps no reference to the caller.
        assertNull(handler.getCallback());
    }

    /**
     * The hot map and the place share one page state, and each asks again after its own delay (the hot map's 5 s here);
     * a part that came without its info asks again after three minutes.
     */
    @Test
    public void theHotMapAndThePlaceShareOneStateAndAskAgainAfterTheirDelays() {
        HomePageInfo info = new HomePageInfo();
        // 32 asks for the hot map and 512 for the place; only the hot map comes with its info.
        info.flags = 32 | 512;
        info.hotMapInfo = new HomePageInfo.TimedInfo();
        info.hotMapInfo.delayMillis = 5000;

        viewModel.onRequestFinish(info);
        ShadowLooper.idleMainLooper();

        assertEquals(info.hotMapInfo, viewModel.getHomePageState().hotMapInfo);
        assertNull(viewModel.getHomePageState().geoInfo);
        android.os.Handler main = com.didi.sdk.tools.utils.Schedulers.mainHandler();
        assertTrue(main.hasCallbacks(viewModel.getHotMapRunnable()));
        assertTrue(main.hasCallbacks(viewModel.getCityRunnable()));
        // Times come from the paused clock: the hot map's 5000 ms task is next, and once it is
        // removed, the place's 180000 ms (three-minute) task is next.
        long now = android.os.SystemClock.uptimeMillis();
        assertEquals(now + 5000, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().toMillis());
        main.removeCallbacks(viewModel.getHotMapRunnable());
        assertEquals(now + 180000, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().toMillis());
        main.removeCallbacks(viewModel.getCityRunnable());
    }

    /**
     * The hot map's own refresh keeps the place's timer, and the place's refresh, coming while the hot map's is out,
     * doesn't end it: each part asks again after its answer.
     */
    @Test
    public void theHotMapsAndThePlacesOwnRefreshesDontEndEachOther() throws Exception {
        HomePageInfo info = new HomePageInfo();
        info.flags = 32 | 512;
        info.hotMapInfo = new HomePageInfo.TimedInfo();
        info.hotMapInfo.delayMillis = 5000;
        viewModel.onRequestFinish(info);
        ShadowLooper.idleMainLooper();
        android.os.Handler main = com.didi.sdk.tools.utils.Schedulers.mainHandler();

        // Advancing the clock five seconds runs the hot map's own refresh, and the place's timer
        // must still be queued afterwards.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(main.hasCallbacks(viewModel.getCityRunnable()));

        // Runs the place's refresh by hand while the hot map's may still be out, then polls until
        // both have scheduled again.
        viewModel.getCityRunnable().run();
        for (int i = 0; i < 50 && !(main.hasCallbacks(viewModel.getHotMapRunnable())
                && main.hasCallbacks(viewModel.getCityRunnable())); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(main.hasCallbacks(viewModel.getHotMapRunnable()));
        assertTrue(main.hasCallbacks(viewModel.getCityRunnable()));
        // Both timers are removed so neither fires into a later test.
        main.removeCallbacks(viewModel.getHotMapRunnable());
        main.removeCallbacks(viewModel.getCityRunnable());
    }
}
