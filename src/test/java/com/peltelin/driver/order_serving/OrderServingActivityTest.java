/*
 * Runs an order from winning it at a local backend to its serving screen, then cancels it from the
 * passenger side and checks that the screen closes and the order leaves OrderCache. Before each
 * test, signIn clears the net layer's token, signs in driver d1 and empties ActivityStack.
 * winAndOpen places the order, takes it with striveForOrder, asks ServingDelegate to start serving
 * and builds OrderServingActivity from the intent it started. After each test, closeTheScreen
 * destroys the screen and clears OrderCache, since both keep their state across tests in the
 * process.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.gsui.base.ActivityStack;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.serving.ServingDelegate;
import backend.DriverBackendServer;

/**
 * An order that the driver won, served through the serving component (ServingDelegate's OrderServingBridge) on its
 * serving screen, ends when the passenger cancels (the order served to the trip end: BroadOrderTakenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServingActivityTest {
    /**
     * Static because the server lives for the whole class; placeOrder and cancelByPassenger change
     * the orders it holds.
     */
    private static DriverBackendServer backend;
    private ActivityController<OrderServingActivity> screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = DriverBackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    @Before
    public void signIn() {
        // the requests carry the signed-in driver's token (earlier tests of this process may have set another)
        ((DefaultNetInitCallBack) NetRequestManager.getInstance().getInitCallBack()).setToken(null);
        LoginService.getInstance().login("d1", "token-1");
        // no screen is open: screens that earlier tests of this process left leave the app's stack
        ActivityStack stack = ActivityStack.getInstance();
        // Takes the top activity off the stack until none is left; the loop ends only when
        // getLastActivity returns null, so remove must take that activity off the stack each time.
        for (android.app.Activity open = stack.getLastActivity(); open != null; open = stack.getLastActivity()) {
            stack.remove(open);
        }
    }

    @After
    public void closeTheScreen() {
        // screen stays null when winAndOpen failed before building the activity.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Both the order list and the current order are cleared, so no order from this test is
        // served in the next one.
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /**
     * Polls the condition up to 50 times with a 100 ms sleep and a main-looper drain each round,
     * about five seconds in all. On timeout it returns without failing, leaving the caller's
     * assertion to report.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The screen of that class started since the last look, or null. */
    private static Intent started(Class<?> screenClass) {
        // Takes started intents off the application's queue one by one; intents for other screens
        // are dropped, so a later call does not see them again.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (i.getComponent() != null && screenClass.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The driver wins the order at the backend, and the serving component opens its serving screen. */
    private void winAndOpen(String oid) throws Exception {
        // The push token "t-" + oid, "t-o2" for order o2, must match the mPushToken that the
        // strive request sends below.
        backend.placeOrder(oid, "t-" + oid, "Airport", "Station");
        // The latch is counted down only on a response; on an error it stays at one, and waitFor
        // gives up after about five seconds.
        CountDownLatch won = new CountDownLatch(1);
        BroadOrder order = new BroadOrder(oid);
        order.mPushToken = "t-" + oid;
        BroadOrderBiz.striveForOrder(order, null, new NetRequestCallback<String>() {
            @Override
            public void onReceiveResponse(String requestId, String response) {
                won.countDown();
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
            }
        });
        waitFor(() -> won.getCount() == 0);
        // Serving opens its screen asynchronously, so the started intent is polled for below.
        ServingDelegate.getInstance().startServing(oid, false, null, null);
        // A one-element array lets the lambda store the intent, because a lambda cannot assign a
        // local variable.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = started(OrderServingActivity.class)) != null);
        assertNotNull(intent[0]);
        // The activity is built from the intent the serving component started, so it gets that
        // intent's extras.
        screen = Robolectric.buildActivity(OrderServingActivity.class, intent[0]).setup();
    }

    /** The passenger cancels while the driver goes to pick up: the order-state query finds it gone and the screen closes. */
    @Test
    public void anOrderThePassengerCancelsEndsItsServing() throws Exception {
        winAndOpen("o2");
        backend.cancelByPassenger("o2");
        // the query runs at the order config's interval: the main looper's clock moves on a second a try
        for (int i = 0; i < 50 && !screen.get().isFinishing(); i++) {
            Thread.sleep(100);
            // Each try moves the looper clock on one second, so 50 tries cover about 50 seconds of
            // scheduled time while taking about five seconds of real time.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertTrue(screen.get().isFinishing());
        assertNull(OrderCache.getInstance().getOrder("o2"));
    }
}
