/*
 * Runs the broadcast-order flow end to end under Robolectric against one DriverBackendServer
 * shared by the whole class. Before each test, driver d1 signs in, the main screen goes online
 * through its start button, and the push starts. After each test, the push stops, the order cache
 * is cleared and the screen is destroyed. DmcPushTestSetup injects the pushes. waitFor polls a
 * condition while idling the main looper, so posted work can run between checks. started drains
 * the recorded activity starts to find a screen's intent.
 */
package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.push.DmcPushTestSetup;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.serving.ServingDelegate;
import backend.DriverBackendServer;

/** A broadcast order pushed to a signed-in, online driver: its card shows over the home screen, and Grab takes it (and it is served) or ends it. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderTakenTest {
    private static DriverBackendServer backend;
    private ActivityController<MainActivity> screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The server lives for the whole class, so each test places its own orders (o1 to o5) and
        // uses its own push ids.
        backend = DriverBackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    /** A signed-in driver on the home screen, online. */
    @Before
    public void signInAndGoOnline() throws Exception {
        // the requests carry the signed-in driver's token (earlier tests of this process may have set another)
        ((DefaultNetInitCallBack) NetRequestManager.getInstance().getInitCallBack()).setToken(null);
        // Location collecting is switched off before the screen starts and again after each test,
        // so every test begins from the same car state.
        LoginService.getInstance().login("d1", "token-1");
        CarStatusManager.getInstance().setLocationCollecting(false);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Going online is a click on the start button; the end button turning visible is the sign
        // that the online state took effect.
        screen.get().findViewById(R.id.btn_start_off).performClick();
        waitFor(() -> screen.get().findViewById(R.id.btn_end_off).getVisibility() == View.VISIBLE);
        // The push starts only once the driver is online, so every pushed order reaches an online
        // driver.
        PushManager.getInstance().startPush();
    }

    @After
    public void closeThePushAndTheScreen() {
        PushManager.getInstance().stop();
        BroadOrderManager.getInstance().getCache().clear();
        // The screen goes through pause, stop and destroy, so the next test builds a fresh
        // MainActivity.
        screen.pause().stop().destroy();
        CarStatusManager.getInstance().setLocationCollecting(false);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 100 ms and then runs the main looper's pending tasks. After 50 rounds,
        // about five seconds, it returns without failing, so a condition that never came true only
        // shows up in later steps or assertions.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The start of a screen of that class among the screens started since the last look, or null. */
    private static Intent started(Class<?> screen) {
        // Drains the queue of started activities until one matches. Starts before the match are
        // consumed, and with no match the queue is emptied, which is why tests also call it just
        // to clear earlier starts.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private Fragment card() {
        // The card is the fragment with BroadGrabOrderShowFragment's tag; null means no card is
        // shown.
        return screen.get().getSupportFragmentManager().findFragmentByTag(BroadGrabOrderShowFragment.TAG);
    }

    /**
     * The app's central job: a pushed order shows with its card's route; Grab wins it at the backend and its serving
     * screen opens; arrived, passenger on board, end trip and confirm the fare each go to the backend, and the trip
     * end screen opens for the order.
     */
    @Test
    public void aPushedOrderIsGrabbedAndServedToTheTripEnd() throws Exception {
        // The backend holds o1 with token t1 and its addresses. The push carries the same id and
        // token, so the card's later request finds this order.
        backend.placeOrder("o1", "t1", "Airport", "Station");
        DmcPushTestSetup.push(1, PushMessageType.kPushMessageTypeBroadOrderReq, "{\"order_id\":\"o1\",\"token\":\"t1\"}");
        // Idling the main looper lets the push's handling add the card before it is checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(card());
        // the card's address rows are added once the order's detail has come from the backend
        waitFor(() -> {
            TextView address = card().getView().findViewById(R.id.text_order_card_ordinary_area_address);
            return address != null && "Airport".equals(String.valueOf(address.getText()));
        });

        // After Grab, the test waits for the serving screen's start, then expects backend status
        // 1, the card gone and the cache empty.
        card().getView().findViewById(R.id.btn_broad_order_grab).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = started(OrderServingActivity.class)) != null);
        assertEquals("o1", started[0].getStringExtra("params_oid"));
        assertEquals(1, backend.orderStatus("o1"));
        assertNull(card());
        assertNull(BroadOrderManager.getInstance().getCache().getOrder());

        // The serving screen is built from the captured intent, so it receives params_oid o1.
        ActivityController<OrderServingActivity> serving = Robolectric.buildActivity(OrderServingActivity.class, started[0]).setup();
        String[] states = {app().getString(R.string.order_serving_status_pick), app().getString(R.string.order_serving_status_wait),
                app().getString(R.string.order_serving_status_send)};
        // Each round checks that the status label shows the expected text and the backend holds
        // the matching status, then presses the bottom button. Worked: pick with status 1, wait
        // with 2, send with 4; the third press ends the trip, and the bill appears.
        int[] backendStates = {1, 2, 4};
        for (int i = 0; i < states.length; i++) {
            String shown = states[i];
            waitFor(() -> shown.equals(text(serving.get(), R.id.go_pick_status)));
            assertEquals(shown, text(serving.get(), R.id.go_pick_status));
            assertEquals(backendStates[i], backend.orderStatus("o1"));
            serving.get().findViewById(R.id.go_pick_bottom_button).performClick();
        }
        waitFor(() -> serving.get().findViewById(R.id.order_bill_fee) != null);
        // The fare shows as 8.00. Confirming must start the trip end screen for o1, finish the
        // serving screen and leave backend status 5.
        assertEquals("8.00", text(serving.get(), R.id.order_bill_fee));
        serving.get().findViewById(R.id.order_bill_confirm).performClick();
        Intent[] tripEnd = new Intent[1];
        waitFor(() -> (tripEnd[0] = started(TripEndActivity.class)) != null);
        waitFor(() -> serving.get().isFinishing());
        assertEquals("o1", tripEnd[0].getStringExtra("params_oid"));
        assertEquals(5, backend.orderStatus("o1"));
        assertTrue(serving.get().isFinishing());
        serving.pause().stop().destroy();

        // the home menu's count of the driver's finished orders takes in the trip
        MenuRepository menu = MenuRepository.getInstance();
        menu.refresh();
        // The menu's dataInfo entry at index 2 holds the finished-order count. After refresh, the
        // test waits until it reads 1, and HomeListAdapter's itemText must render it as "Orders
        // today 1 orders".
        waitFor(() -> menu.getMenuData().getValue() != null && "1".equals(menu.getMenuData().getValue().data.dataInfo.get(2).value));
        assertEquals("Orders today 1 orders", HomeListAdapter.Companion.itemText(menu.getMenuData().getValue().data.dataInfo.get(2)));
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(android.app.Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** An order pushed while the serving screen is on top (the driver on a trip) is kept out: no card, no cached order. */
    @Test
    public void anOrderPushedOverTheServingScreenIsKeptOut() throws Exception {
        backend.placeOrder("o4", "t4", "Airport", "Station");
        backend.placeOrder("o5", "t5", "Airport", "Station");
        // d1 wins o4 directly through BroadOrderBiz, and the latch counts down only on a success
        // reply. An error reply leaves the count at 1, and waitFor simply times out.
        java.util.concurrent.CountDownLatch won = new java.util.concurrent.CountDownLatch(1);
        BroadOrderBiz.striveForOrder(new com.didi.sdk.business.broadorder.model.BroadOrder("o4"), null,
                new com.didi.sdk.foundation.net.NetRequestCallback<String>() {
                    @Override
                    public void onReceiveResponse(String requestId, String response) {
                        won.countDown();
                    }

                    @Override
                    public void onReceiveError(String requestId, com.didi.sdk.foundation.net.BaseNetResponse error) {
                    }
                });
        waitFor(() -> won.getCount() == 0);
        // Clears earlier starts, so the next look finds only the start that startServing makes.
        started(OrderServingActivity.class);
        // Serving o4 puts the serving screen on top before o5 is pushed.
        ServingDelegate.getInstance().startServing("o4", false, null, null);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = started(OrderServingActivity.class)) != null);
        ActivityController<OrderServingActivity> serving = Robolectric.buildActivity(OrderServingActivity.class, started[0]).setup();
        // o5 arrives while the built serving screen is on top; after idling, neither a card nor a
        // cached order may appear.
        DmcPushTestSetup.push(6, PushMessageType.kPushMessageTypeBroadOrderReq, "{\"order_id\":\"o5\",\"token\":\"t5\"}");
        ShadowLooper.idleMainLooper();
        assertNull(card());
        assertNull(BroadOrderManager.getInstance().getCache().getOrder());
        serving.pause().stop().destroy();
    }

    /** A grab of an order that another driver took ends it: the card closes and the cache forgets it. */
    @Test
    public void anOrderTakenByAnotherDriverIsLost() throws Exception {
        backend.placeOrder("o2", "t2", "Airport", "Station");
        // Signing in as d2 makes the next grab come from another driver, who wins o2 and moves it
        // to status 1; d1 signs back in afterwards.
        LoginService.getInstance().login("d2", "token-2");
        // another driver's device grabs it first
        java.util.concurrent.CountDownLatch taken = new java.util.concurrent.CountDownLatch(1);
        BroadOrderBiz.striveForOrder(new com.didi.sdk.business.broadorder.model.BroadOrder("o2"), null,
                new com.didi.sdk.foundation.net.NetRequestCallback<String>() {
                    @Override
                    public void onReceiveResponse(String requestId, String response) {
                        taken.countDown();
                    }

                    @Override
                    public void onReceiveError(String requestId, com.didi.sdk.foundation.net.BaseNetResponse error) {
                    }
                });
        waitFor(() -> taken.getCount() == 0);
        assertEquals(1, backend.orderStatus("o2"));
        LoginService.getInstance().login("d1", "token-1");

        // Clears earlier starts, so the final loop sees only starts made after d1's grab.
        started(OrderServingActivity.class);
        DmcPushTestSetup.push(2, PushMessageType.kPushMessageTypeBroadOrderReq, "{\"order_id\":\"o2\",\"token\":\"t2\"}");
        ShadowLooper.idleMainLooper();
        // d1's grab of an order that is already taken must fail: the card closes and the cache
        // forgets the order.
        card().getView().findViewById(R.id.btn_broad_order_grab).performClick();
        waitFor(() -> card() == null);
        assertNull(card());
        assertNull(BroadOrderManager.getInstance().getCache().getOrder());
        // Drains every serving-screen start made since the grab; none may carry o2.
        for (Intent i = started(OrderServingActivity.class); i != null; i = started(OrderServingActivity.class)) {
            assertNotEquals("o2", i.getStringExtra("params_oid"));
        }
    }

    /** The passenger cancels the order while the card shows: its cancellation push closes the card. */
    @Test
    public void aCancelledOrderClosesItsCard() throws Exception {
        backend.placeOrder("o3", "t3", "Airport", "Station");
        DmcPushTestSetup.push(3, PushMessageType.kPushMessageTypeBroadOrderReq, "{\"order_id\":\"o3\",\"token\":\"t3\"}");
        ShadowLooper.idleMainLooper();
        assertNotNull(card());
        // The cancellation push names the order under the key oid rather than order_id; handling
        // it must remove both the card and the cached order.
        DmcPushTestSetup.push(4, PushMessageType.kPushMessageTypeOrderCancelledReq, "{\"oid\":\"o3\",\"title\":\"cancelled\"}");
        ShadowLooper.idleMainLooper();
        assertNull(card());
        assertNull(BroadOrderManager.getInstance().getCache().getOrder());
    }
}
