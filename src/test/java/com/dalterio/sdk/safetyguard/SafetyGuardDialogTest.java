/*
 * Tests the safety guard SDK end to end against a local HttpServer serving its backend paths. A
 * driver shield (SafetyGuardView) or SafetyGuardMgr.showDialog opens a dashboard dialog fragment,
 * the SDK requests its configuration, and the tests inspect the inflated views. Each test starts a
 * fresh server on a free loopback port and points SafetyGuardMgr at it, since role and host are
 * set globally through init and setHost. Replies arrive off the main thread, so waitFor polls
 * while idling the main looper. The scene callbacks and RecordingListener capture what the SDK
 * reports back: queries, deep links, dialog events and calls.
 */
package com.dalterio.sdk.safetyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.api.SafetyGuardMgr;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.ui.driver.DrvMainDialog;
import com.dalterio.sdk.safetyguard.ui.passenger.PsgMainDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SafetyGuardDialogTest {

    /**
     * A new server for every test, since JUnit builds one test instance per method; it is stopped
     * in tearDown.
     */
    private HttpServer server;
    /**
     * Read by the driver handler at request time, so each driver test sets it before tapping the
     * shield.
     */
    private String driverBody;
    /**
     * Filled on the server's handler thread and read on the test thread, hence a copy-on-write
     * list; each entry is the query string of one request.
     */
    private final java.util.List<String> queries = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Static because the static scene factory's callbacks write into it; it outlives a test, so
     * the passenger test clears it before use.
     */
    private static final java.util.List<String> links = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the loopback address keeps the server off
        // other interfaces; a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The lambda reads driverBody on every request, not once at registration.
        server.createContext("/driver/dGuard/index", ex -> reply(ex, driverBody));
        // The passenger reply is fixed: a web tool (linkType 1) followed by a deep-link tool
        // (linkType 2), plus one shield info whose clickDetail is what the first call entry
        // reports.
        server.createContext("/passenger/pGuard/dashboardConfig", ex -> reply(ex,
                "{\"errno\":0,\"data\":{\"tools\":[{\"title\":\"Share trip\",\"showDesc\":true,\"statusDesc\":\"On\","
                        + "\"linkType\":1,\"link\":\"https://guard.test/share\"},"
                        + "{\"title\":\"Contacts\",\"linkType\":2,\"link\":\"app://contacts\"}],"
                        + "\"shieldInfos\":[{\"title\":\"Traffic police\",\"clickDetail\":\"122\"}]}}"));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void reply(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        // getQuery is the decoded query string, or null for a request without one.
        queries.add(ex.getRequestURI().getQuery());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Giving the exact length sends the body with a Content-Length instead of chunked
        // encoding.
        ex.sendResponseHeaders(200, bytes.length);
        // Closing the body stream completes the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String host() {
        // The port comes from the bound server, so the host differs in every test and has to be
        // set again after each init.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Default scene: no activity and the token order-1.
     */
    private static ISceneParameters scene() {
        return scene(null, "order-1");
    }

    /**
     * Each call builds a fresh scene; its token and the city_id entry are what the tests later
     * find in the request's query.
     */
    private static ISceneParameters scene(FragmentActivity activity, String token) {
        return new ISceneParameters() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public Map<String, String> getSceneParameters() {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("city_id", "5");
                return parameters;
            }

            @Override
            public void onClickDeepLink(String link) {
                links.add(link);
            }

            @Override
            public Bundle getSceneCustomParameters() {
                return new Bundle();
            }

            @Override
            public String getSceneSecurityTrackToken() {
                return token;
            }
        };
    }

    /**
     * Polls up to 200 rounds of 10 ms, about two seconds, idling the main looper each round so
     * callbacks posted from the network thread run. On timeout it returns quietly and the
     * assertions after it fail instead.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private SafetyGuardView driverShield(FragmentActivity activity, SafetyEventListener listener) {
        // Every driver test reinitializes, since role and host are global to SafetyGuardMgr and
        // the port changes per test.
        SafetyGuardMgr.init(RuntimeEnvironment.getApplication(), SafetyGuardMgr.DRV, "1.0", "13800000000");
        SafetyGuardMgr.setHost(host());
        SafetyGuardView view = new SafetyGuardView(activity);
        view.setParametersCallback(scene());
        view.setSceneEventListener(listener);
        // Sets the shield's label to Safety, which the first test reads back from text_rt.
        view.update(new SafetyGuardViewInterface.ViewModel("Safety", R.drawable.op_drv_enter, -1));
        // The view is attached to the activity before any tap.
        activity.setContentView(view);
        return view;
    }

    @Test
    public void driverShieldOpensTheDashboardWithTheServersTools() throws Exception {
        driverBody = "{\"errno\":0,\"data\":{\"tools\":[{\"id\":3,\"title\":\"Record audio\",\"showStatusDesc\":true,"
                + "\"statusDesc\":\"Off\",\"subTitle\":{\"isShow\":true,\"title\":\"Settings\",\"linkType\":2,"
                + "\"link\":\"driver://record\"}},{\"id\":4,\"title\":\"\"}],"
                + "\"shieldInfos\":[{\"title\":\"Police\",\"clickDetail\":\"110\"}]}}";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        SafetyGuardView view = driverShield(activity, listener);
        assertEquals("Safety", ((TextView) view.findViewById(R.id.text_rt)).getText().toString());

        // Tapping the shield adds the dashboard fragment; the test waits until the tool grid
        // exists inside its dialog before reading it.
        view.onClick(view.getShield());
        waitFor(() -> dialog(activity) != null && dialog(activity).getDialog() != null
                && dialog(activity).getDialog().findViewById(R.id.sg_driver_grid) != null);

        DrvMainDialog dialog = (DrvMainDialog) dialog(activity);
        GridLayout grid = dialog.getDialog().findViewById(R.id.sg_driver_grid);
        // The tool without a title is left out; the shown one has its status and its sub title's link.
        assertEquals(1, grid.getChildCount());
        assertEquals("Record audio", ((TextView) grid.getChildAt(0).findViewById(R.id.sg_driver_item_title)).getText().toString());
        assertEquals("Off", ((TextView) grid.getChildAt(0).findViewById(R.id.sg_driver_item_status)).getText().toString());
        TextView subTitle = grid.getChildAt(0).findViewById(R.id.sg_driver_bottom_desc);
        assertEquals("Settings", subTitle.getText().toString());
        // The sub title's linkType 2 link is started as an activity whose data is the link.
        subTitle.performClick();
        assertEquals("driver://record",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        // One tap gave one beforeShowDialog and one onShowDialog.
        assertEquals(1, listener.before);
        assertEquals(1, listener.shown);
        // The request carries the scene's token and parameters under their names.
        waitFor(() -> !queries.isEmpty());
        // The first recorded query is the dashboard request; the failure message shows it in full.
        assertTrue(queries.get(0), queries.get(0).contains("token=order-1") && queries.get(0).contains("city_id=5"));
        // The call entry calls its number through the shield's listener.
        GridView calls = dialog.getDialog().findViewById(R.id.grid);
        // Clicking the adapter's first view reports position 0 with the shield info's clickDetail.
        calls.getAdapter().getView(0, null, calls).performClick();
        assertEquals(java.util.Collections.singletonList("0:110"), listener.calls);
    }

    @Test
    public void aSecondTapOpensNoSecondDashboardAndTheCachedOneOutlivesTheServer() throws Exception {
        driverBody = "{\"errno\":0,\"data\":{\"tools\":[{\"id\":3,\"title\":\"Record audio\"}]}}";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        SafetyGuardView view = driverShield(activity, listener);
        // A trip of its own: the dashboard it caches is not another test's.
        view.setParametersCallback(scene(null, "order-2"));
        view.onClick(view.getShield());
        waitFor(() -> dialog(activity) != null && dialog(activity).getDialog() != null
                && dialog(activity).getDialog().findViewById(R.id.sg_driver_grid) != null);

        // A second tap while the dashboard is showing still calls beforeShowDialog but shows no
        // new dialog.
        view.onClick(view.getShield());
        ShadowLooper.idleMainLooper();
        assertEquals(2, listener.before);
        assertEquals(1, listener.shown);

        // The server is stopped only after the dashboard is gone, so the next tap's request is
        // refused.
        view.dismissWindow();
        waitFor(() -> dialog(activity) == null);
        server.stop(0);
        view.onClick(view.getShield());
        // The cached dashboard shows at once; the refused request's answer comes within this time.
        long end = System.currentTimeMillis() + 300;
        // waitFor only spins here, idling the looper for 300 ms, because its condition turns true
        // only once that time has passed.
        waitFor(() -> System.currentTimeMillis() > end);

        android.app.Dialog shown = dialog(activity).getDialog();
        GridLayout grid = shown.findViewById(R.id.sg_driver_grid);
        assertEquals("Record audio", ((TextView) grid.getChildAt(0).findViewById(R.id.sg_driver_item_title)).getText().toString());
        // No error text after the refused request: the cached tools stay on screen.
        assertEquals(null, shown.findViewById(R.id.sg_driver_error_text));
        // The reopened cached dashboard counts as a second show.
        assertEquals(2, listener.shown);
    }

    @Test
    public void theCloseMarkClosesTheDashboardAfterItsAnimationAndTheShieldOpensItAgain() throws Exception {
        driverBody = "{\"errno\":0,\"data\":{\"tools\":[{\"id\":3,\"title\":\"Record audio\"}]}}";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        SafetyGuardView view = driverShield(activity, listener);
        view.setParametersCallback(scene(null, "order-3"));
        view.onClick(view.getShield());
        waitFor(() -> dialog(activity) != null && dialog(activity).getDialog() != null);

        dialog(activity).getDialog().findViewById(R.id.sg_driver_close).performClick();
        // idleFor advances the looper's clock by 500 ms so the close animation's delayed steps run
        // before the fragment is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> dialog(activity) == null);
        assertEquals(1, listener.dismissed);

        // Closed, the dashboard no longer blocks the shield's next one.
        view.onClick(view.getShield());
        // Asserted right after the tap, so onShowDialog must have run within the click itself.
        assertEquals(2, listener.shown);
    }

    @Test
    public void driverDashboardShowsTheErrorWhenTheServerRefuses() throws Exception {
        // A non-zero errno with an errmsg is the refusal case.
        driverBody = "{\"errno\":500,\"errmsg\":\"busy\"}";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SafetyGuardView view = driverShield(activity, new RecordingListener());

        view.onClick(view.getShield());
        waitFor(() -> dialog(activity) != null && dialog(activity).getDialog() != null
                && dialog(activity).getDialog().findViewById(R.id.sg_driver_error_text) != null);

        View error = dialog(activity).getDialog().findViewById(R.id.sg_driver_error_text);
        assertNotNull(error);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void passengerDashboardFromShowDialogListsToolsAndCalls() throws Exception {
        // In the passenger role the SDK reads dashboardConfig, whose fixed reply this test checks.
        SafetyGuardMgr.init(RuntimeEnvironment.getApplication(), SafetyGuardMgr.PSG, "1.0", "13800000000");
        SafetyGuardMgr.setHost(host());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RecordingListener listener = new RecordingListener();
        links.clear();
        // No shield view: showDialog takes the activity and listener directly, while the scene's
        // own activity is null.
        SafetyGuardMgr.showDialog(activity, scene(), listener);
        // Waits for three things together: the passenger dialog type, its filled grid and a
        // recorded query.
        waitFor(() -> dialog(activity) instanceof PsgMainDialog && dialog(activity).getDialog() != null
                && ((GridLayout) dialog(activity).getDialog().findViewById(R.id.sg_main_bottom_grid)).getChildCount() > 0
                && !queries.isEmpty());

        GridLayout grid = dialog(activity).getDialog().findViewById(R.id.sg_main_bottom_grid);
        assertEquals("Share trip", ((TextView) grid.getChildAt(0).findViewById(R.id.sg_main_item_title)).getText().toString());
        TextView desc = grid.getChildAt(0).findViewById(R.id.sg_main_item_desc);
        assertTrue(desc.getVisibility() == View.VISIBLE && "On".contentEquals(desc.getText()));
        String query = queries.get(0);
        // appVersion must equal the application's version name as SystemUtil reports it.
        assertTrue(query, query.contains("token=order-1") && query.contains("city_id=5") && query.contains(
                "appVersion=" + com.didi.sdk.util.SystemUtil.getVersionName(RuntimeEnvironment.getApplication())));

        // The caller's scene hears the deep link tools, and the web tool opens over the given activity.
        grid.getChildAt(1).performClick();
        assertEquals(java.util.Collections.singletonList("app://contacts"), links);
        // The web tool adds a fragment tagged SafetyGuardWebView to the activity passed to
        // showDialog, since the scene's activity is null.
        grid.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SafetyGuardWebView"));

        // The call entries go to the listener given to showDialog: the shield's number, then 110.
        GridView calls = dialog(activity).getDialog().findViewById(R.id.grid);
        // performItemClick goes through the GridView's item listener at position 0, giving 0 and
        // the shield info's 122.
        calls.performItemClick(calls.getAdapter().getView(0, null, calls), 0, 0);
        // alarm_offline reports a call as well and closes the dashboard, which the wait and the
        // dismissed count confirm.
        dialog(activity).getDialog().findViewById(R.id.alarm_offline).performClick();
        waitFor(() -> dialog(activity) == null);
        assertEquals(java.util.Arrays.asList("0:122", "0:110"), listener.calls);
        assertEquals(1, listener.dismissed);
    }

    @Test
    public void passengerShieldsWebToolOpensItsPage() throws Exception {
        SafetyGuardMgr.init(RuntimeEnvironment.getApplication(), SafetyGuardMgr.PSG, "1.0", "13800000000");
        SafetyGuardMgr.setHost(host());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SafetyGuardView view = new SafetyGuardView(activity);
        // Here the scene supplies the activity itself, and the shield gets no ViewModel.
        view.setParametersCallback(scene(activity, "order-1"));
        view.setSceneEventListener(new RecordingListener());
        activity.setContentView(view);

        view.onClick(view.getShield());
        // Waits for the passenger grid to fill, then clicks its first child, the web tool from the
        // passenger reply.
        waitFor(() -> dialog(activity) != null && dialog(activity).getDialog() != null
                && ((GridLayout) dialog(activity).getDialog().findViewById(R.id.sg_main_bottom_grid)).getChildCount() > 0);
        ((GridLayout) dialog(activity).getDialog().findViewById(R.id.sg_main_bottom_grid)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("SafetyGuardWebView");
        // The web page fragment's view is a WebView; its shadow records the URL it last loaded.
        assertEquals("https://guard.test/share",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
    }

    @Test
    public void theWebPageIsReportedClosedOnlyWhenItClosesNotWhenItsActivityIsRecreated() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        final int[] closed = {0};
        // The close callback counts how often the page is reported closed.
        com.dalterio.sdk.safetyguard.ui.passenger.WebViewFragment.launch(controller.get(),
                "https://guard.test/share", () -> closed[0]++);
        ShadowLooper.idleMainLooper();

        // recreate destroys and rebuilds the activity and restores its fragments; this must not
        // count as a close.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(0, closed[0]);

        // controller.get() is now the recreated activity, so the restored page is what gets popped
        // from the back stack, and that pop counts as the one close.
        controller.get().getSupportFragmentManager().popBackStackImmediate();
        assertEquals(1, closed[0]);
    }

    /**
     * Both the shield and showDialog add their dashboard under the SafetyGuardPicker tag; null
     * means none is added, and the cast fits both DrvMainDialog and PsgMainDialog.
     */
    private static androidx.fragment.app.DialogFragment dialog(FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("SafetyGuardPicker");
        return (androidx.fragment.app.DialogFragment) f;
    }

    /**
     * Counts the SDK's dialog events and records each call as position:detail, so a test can
     * compare whole sequences; onClickOpGuard is not tracked.
     */
    static class RecordingListener implements SafetyEventListener {
        int before;
        int shown;
        int dismissed;
        final java.util.List<String> calls = new java.util.ArrayList<>();

        @Override
        public void beforeShowDialog() {
            before++;
        }

        @Override
        public void onShowDialog() {
            shown++;
        }

        @Override
        public void onDismissDialog() {
            dismissed++;
        }

        @Override
        public void onCallClick(int position, String detail) {
            calls.add(position + ":" + detail);
        }

        @Override
        public void onClickOpGuard() {
        }
    }
}
