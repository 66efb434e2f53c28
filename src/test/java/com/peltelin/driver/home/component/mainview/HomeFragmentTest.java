/*
 * Drives the home screen (MainActivity with its HomeFragment) and the message box under
 * Robolectric, against a local backend that DriverBackendServer starts once per class. Tests sign
 * in through LoginService before building the main screen, and PushManager's single process-wide
 * client is stopped after each test. nextStarted drains the application's queue of started intents
 * until it finds one of the wanted class, since the screen may start others first. Each test
 * destroys its own controller, and the test that fills OrderCache clears it.
 */
package com.peltelin.driver.home.component.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.LoginService;
import com.google.gson.Gson;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.msg.MsgManager;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.didi.sdk.business.api.push.PushManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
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
     * The application is shared by every screen in a test, so its started-intent queue holds
     * intents from all of them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted(Class<?> type) {
        // Intents of other classes are consumed and dropped; returns null when the queue runs out
        // without a match.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
             next = shadowOf(app).getNextStartedActivity()) {
            // Intents with no component, such as implicit ones, are skipped.
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theHomeScreenShowsTheHomePageWhoseTitleOpensTheMessageBoxAndPersonCenter() {
        LoginService.getInstance().login("d1", "token-1");
        // setup() creates and resumes the screen, which puts the home fragment in its container.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // Runs what creation posted to the main looper before the views are queried.
        ShadowLooper.idleMainLooper();

        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        assertTrue(page instanceof HomeFragment);

        View dot = home.findViewById(R.id.msgTipsDotView);
        // taps within 500 ms of the last one (also one of an earlier test) are dropped
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MINUTES);
        home.findViewById(R.id.msgCenterBtn).performClick();
        assertNotNull(nextStarted(MsgBoxActivity.class));
        // Opening the message box also hides the unread dot; INVISIBLE keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, dot.getVisibility());

        // Advances 600 ms, just past the 500 ms window, so the second tap is not dropped.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        home.findViewById(R.id.personalCenterBtn).performClick();
        assertNotNull(nextStarted(DriverActivity.class));
        controller.pause().stop().destroy();
    }

    /** Detaching and attaching the page rebuilds its view while the fragment stays: the list gets the page's layout manager again. */
    @Test
    public void theHomePageRebuildsItsViewWithTheSameFragment() {
        LoginService.getInstance().login("d1", "token-1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        androidx.fragment.app.FragmentManager fragments = controller.get().getSupportFragmentManager();
        Fragment page = fragments.findFragmentById(R.id.home_fragment_container);

        // commitNow runs each transaction at once, so detach destroys the page's view and attach
        // builds it again before the check.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();

        // requireView throws if the rebuilt view is missing.
        androidx.recyclerview.widget.RecyclerView list = page.requireView().findViewById(R.id.home_list);
        assertNotNull(list.getLayoutManager());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutARunningOrderFromTheServerTheBannerAnnouncesTheOneInProgress() {
        LoginService.getInstance().login("d1", "token-1");
        // A cached order with status 4 and a destination; the banner is expected to name that
        // destination.
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o9\",\"order_status\":4,\"to_addr\":\"Airport\"}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Result 0 tells the screen the server found no running order, so the banner falls back to
        // the cached one.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_running_order_result")
                .putExtra("param_running_order_result", 0));
        ShadowLooper.idleMainLooper();

        TextView banner = controller.get().findViewById(R.id.home_banner);
        assertTrue(banner.getText().toString().contains("Airport"));
        // The cache is shared, so it is emptied before the screen is destroyed to keep the order
        // out of later tests.
        OrderCache.getInstance().clearOrders();
        controller.pause().stop().destroy();
    }

    @Test
    public void theMessageBoxListsTheDriversMessages() {
        HomeMsg msg = new HomeMsg();
        msg.mTitle = "Bonus";
        msg.mText = "Three trips today";
        // Inserted before the box opens, so its first load includes the message.
        MsgManager.insertMsg(msg);

        ActivityController<MsgBoxActivity> controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        MsgBoxActivity box = controller.get();

        ListView list = box.findViewById(R.id.msg_box_list);
        // Each item is the title and the text joined with a newline.
        assertEquals("Bonus\nThree trips today", list.getAdapter().getItem(0));
        // A non-empty list hides the empty-state text.
        assertEquals(View.GONE, ((TextView) box.findViewById(R.id.msg_box_empty)).getVisibility());
        controller.pause().stop().destroy();
    }
}
