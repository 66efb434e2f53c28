/*
 * Runs the trip-end screen against a local HTTP server whose address is put into the backend URL
 * system property. setUp starts the server on a free loopback port, and its handler answers the
 * final-detail request by the order id found in the query or body, counting those requests. Each
 * test opens the screen with an order id and a scene, then polls with waitFor: it sleeps, drains
 * the main looper and collects every TextView's text, since the reply arrives after setup returns.
 * tearDown clears the property and stops the server.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.driver.message.model.NewVersionPaidHomeMsg;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class TripEndActivityTest {
    /** The order's final detail as the backend answers dGetOrderFinalDetail. */
    private static final String FINAL_DETAIL = "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"order_id\":\"o1\","
            + "\"order_status\":5,\"from\":\"Airport\",\"to\":\"Station\",\"pay_status\":1,"
            + "\"total_fee\":\"23.5\",\"currency_symbol\":\"$\"}}";
    /** A trip whose every order the passenger cancelled. */
    private static final String CANCELLED_DETAIL = "{\"errno\":0,\"data\":{\"order_id\":\"o2\",\"order_status\":7,"
            + "\"service_control_detail\":{\"control_title\":\"Passenger cancelled\",\"control_info_list\":[\"No fee\"]}}}";
    /**
     * Created fresh before each test on port 0, so the system picks a free port.
     */
    private HttpServer server;
    /**
     * Counts final-detail requests only, so tests can tell whether the screen loaded its detail
     * once or again.
     */
    private final AtomicInteger finalDetailRequests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // A backlog of 0 lets the system choose its default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Joins the raw query and the body, so the order id is found whether it comes as a URL
            // parameter or a form body; with no query, getRawQuery gives null, which
            // String.valueOf turns into the text null.
            String query = String.valueOf(exchange.getRequestURI().getRawQuery()) + new String(
                    exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().contains("dGetOrderFinalDetail")) {
                finalDetailRequests.incrementAndGet();
            }
            // Any other path gets errno 404 inside a 200 reply. o2 gets the cancellation, o3 gets
            // a cancelled status without cancellation details, and every other id gets the
            // finished order. Matching uses contains, so oid=o22 would also take the o2 branch.
            byte[] body = (!exchange.getRequestURI().getPath().contains("dGetOrderFinalDetail") ? "{\"errno\":404}"
                    : query.contains("oid=o2") ? CANCELLED_DETAIL
                    : query.contains("oid=o3") ? "{\"errno\":0,\"data\":{\"order_id\":\"o3\",\"order_status\":7}}" : FINAL_DETAIL).getBytes(StandardCharsets.UTF_8);
            // Sends the exact byte length, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set after start so the chosen port is known; the screen's requests reach this server
        // through the property.
        System.setProperty(DriverBackendServer.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(DriverBackendServer.BACKEND_URL_PROPERTY);
        server.stop(0);
    }

    /**
     * Depth-first walk that adds the text of every TextView, including subclasses such as Button,
     * in layout order; other leaf views add nothing.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static ActivityController<TripEndActivity> open(String oid, int scene) {
        // params_oid and params_scene are the extras the screen reads; a null oid is still put as
        // an extra.
        Intent intent = new Intent().putExtra("params_oid", oid).putExtra("params_scene", scene);
        // setup() returns after resume, before the detail reply, so callers poll for it.
        return Robolectric.buildActivity(TripEndActivity.class, intent).setup();
    }

    private static List<String> waitFor(ActivityController<TripEndActivity> controller, String text) throws Exception {
        View root = controller.get().getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        // Polls up to 50 rounds of 100 ms, about five seconds, and stops once the text is on
        // screen; on timeout it returns what was last seen, so the assertion message shows it.
        for (int i = 0; i < 50 && !shown.contains(text); i++) {
            Thread.sleep(100);
            // Runs what the reply posted to the main looper before the views are read.
            ShadowLooper.idleMainLooper();
            shown.clear();
            texts(root, shown);
        }
        return shown;
    }

    /** The trip-end scene of a finished order: its final detail shows with the trip-end title. */
    @Test
    public void aFinishedTripShowsItsFinalDetail() throws Exception {
        ActivityController<TripEndActivity> controller = open("o1", 2);
        // The route shows as from and to joined by an arrow, and the fee as currency_symbol
        // followed by total_fee, so "$" and "23.5" give "$23.5".
        List<String> shown = waitFor(controller, "Airport → Station");
        assertTrue(shown.toString(), shown.contains("Airport → Station"));
        assertTrue(shown.toString(), shown.contains("$23.5"));
        assertTrue(shown.toString(), shown.contains(controller.get().getString(com.peltelin.driver.R.string.hh_main_title_trip_end)));
        // With pay_status 1 in the reply, the screen shows its order-pay text.
        assertTrue(shown.toString(), shown.contains(controller.get().getString(com.peltelin.driver.R.string.hh_main_trip_end_order_pay)));
        controller.pause().stop().destroy();
    }

    /**
     * A pay push (NewVersionPaidHomeMsg) for the shown order loads its detail again and shows the pay type's text (status not 1);
     * another order's payment does nothing.
     */
    @Test
    public void aPaymentForTheShownOrderLoadsItsDetailAgain() throws Exception {
        ActivityController<TripEndActivity> controller = open("o1", 2);
        waitFor(controller, "Airport → Station");
        // Exactly one request after the first load, so a later count of two proves a single
        // reload.
        assertEquals(1, finalDetailRequests.get());

        // The push for o9 must not cause a request; the one for o1 with pay_status 2 must, and its
        // pay_status_txt shows as a toast.
        NewVersionPaidHomeMsg.parse("{\"oid\":\"o9\",\"pay_status\":1}");
        NewVersionPaidHomeMsg.parse("{\"oid\":\"o1\",\"pay_status\":2,\"pay_status_txt\":\"Paid online\"}");
        // Runs the handling the parses posted, waits for the reload to reach the server, then
        // idles again so the toast posted after the reply is shown.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 50 && finalDetailRequests.get() < 2; i++) {
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(2, finalDetailRequests.get());
        assertEquals("Paid online", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    /** A trip whose orders were all cancelled shows the cancellation, whatever scene was asked. */
    @Test
    public void aCancelledTripShowsTheCancellation() throws Exception {
        // Scene 2, as in the finished-order tests: the status 7 in the reply, not the scene,
        // decides that the cancellation shows.
        ActivityController<TripEndActivity> controller = open("o2", 2);
        List<String> shown = waitFor(controller, "Passenger cancelled");
        assertTrue(shown.toString(), shown.contains("No fee"));
        assertTrue(shown.toString(), shown.contains(controller.get().getString(com.peltelin.driver.R.string.hh_main_title_trip_canceled)));
        controller.pause().stop().destroy();
    }

    /** A cancelled trip whose cancellation the server does not give: the screen closes rather than show an empty body. */
    @Test
    public void aCancelledTripWithoutItsCancellationClosesTheScreen() throws Exception {
        ActivityController<TripEndActivity> controller = open("o3", 2);
        // Polls until the screen finishes, for about five seconds at most.
        for (int i = 0; i < 50 && !controller.get().isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(controller.get().isFinishing());
        // Only one request: the screen closes instead of asking again.
        assertEquals(1, finalDetailRequests.get());
        controller.pause().stop().destroy();
    }

    /** A scene that no trip end knows, or no order id: the screen closes. */
    @Test
    public void anUnknownSceneClosesTheScreen() {
        // Scene 9 and a null id both make the screen finish during setup itself, so no waiting is
        // needed.
        assertTrue(open("o1", 9).get().isFinishing());
        assertTrue(open(null, 2).get().isFinishing());
    }
}
