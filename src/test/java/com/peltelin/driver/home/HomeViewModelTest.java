package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.peltelin.driver.home.model.HomePageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {
    private final HomeViewModel viewModel = new HomeViewModel((Application) RuntimeEnvironment.getApplication());

    @Test
    public void theHeaderSetsTheSubtitleAndWithoutMoreTheMenuListShows() {
        viewModel.setMenuList(Collections.singletonList("Online 2 h"));
        HomePageInfo info = new HomePageInfo();
        info.flags = 2;
        info.subTitle = "Good morning";
        info.title = "Home";

        viewModel.onRequestFinish(info);
        ShadowLooper.idleMainLooper();

        assertEquals("Good morning", viewModel.getTitleLiveData().getValue());
        assertEquals("Home", viewModel.getHomePageState().title);
        assertEquals(Collections.singletonList("Online 2 h"), viewModel.getListLiveData().getValue());
        assertFalse(viewModel.getMenuVisibleLiveData().getValue());
        assertEquals(2, viewModel.getLastFlags());
    }

    @Test
    public void aPageWithMoreShowsTheMenuAndTheDialogPartClearsThePageList() {
        HomePageInfo info = new HomePageInfo();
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
        HomeRepository.RequestHandler handler = new HomeRepository().request(HomePageFlags.ALL, delivered::add);
        handler.cancel();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(delivered.isEmpty());
        assertNull(handler.getCallback());
    }

    /**
     * The hot map and the place share one page state, and each asks again after its own delay (the hot map's 5 s here);
     * a part that came without its info asks again after three minutes.
     */
    @Test
    public void theHotMapAndThePlaceShareOneStateAndAskAgainAfterTheirDelays() {
        HomePageInfo info = new HomePageInfo();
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
        try (com.peltelin.driver.BackendAnswer backend = new com.peltelin.driver.BackendAnswer("{\"errno\":0}")) {
            HomePageInfo info = new HomePageInfo();
            info.flags = 32 | 512;
            info.hotMapInfo = new HomePageInfo.TimedInfo();
            info.hotMapInfo.delayMillis = 5000;
            viewModel.onRequestFinish(info);
            ShadowLooper.idleMainLooper();
            android.os.Handler main = com.didi.sdk.tools.utils.Schedulers.mainHandler();

            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(main.hasCallbacks(viewModel.getCityRunnable()));

            viewModel.getCityRunnable().run();
            for (int i = 0; i < 50 && !(main.hasCallbacks(viewModel.getHotMapRunnable())
                    && main.hasCallbacks(viewModel.getCityRunnable())); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(main.hasCallbacks(viewModel.getHotMapRunnable()));
            assertTrue(main.hasCallbacks(viewModel.getCityRunnable()));
            main.removeCallbacks(viewModel.getHotMapRunnable());
            main.removeCallbacks(viewModel.getCityRunnable());
        }
    }
}
