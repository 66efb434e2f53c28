/*
 * Drives VerifyEmailFragment inside a stub login activity against a local HTTP server that plays
 * the passport backend. startServer binds a free port and points NetRequestManager at it through a
 * system property. It records each request path with its URL-decoded form body. A path ending in
 * verifyEmail answers with ticket t-1 and a chosen status; every other path answers with one
 * action carrying a chosen errno and state. show attaches the fragment with a messenger holding
 * the scene, session s-1 and a masked email, and await pumps the main looper while the background
 * calls finish. The tests then check the button, LoginStore's token, the requests sent and the
 * pages the host records.
 */
package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.ForgetVerifyEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didichuxing.omega.sdk.analysis.Tracker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VerifyEmailFragmentTest {

    /** The login activity as the flow sees it: it notes each page change. */
    public static class HostActivity extends AbsLoginBaseActivity {
        /**
         * Each newState passed to onStateChanged is added in order. Tests treat its size as the
         * sign that the flow moved to another page.
         */
        public final List<LoginState> states = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat widgets need an AppCompat theme, and it has to be set before
            // super.onCreate inflates anything.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onStateChanged(LoginState oldState, LoginState newState, FragmentMessenger messenger) {
            states.add(newState);
        }

        @Override
        public boolean isAbleToGoBack() {
            return true;
        }

        @Override
        public LoginState getLoginState() {
            return null;
        }

        @Override
        public void switchFragment(int type, FragmentMessenger fragmentMessenger) {
        }

        @Override
        public LoginScene getLoginScene() {
            return null;
        }

        @Override
        public void setCancelable(boolean cancelable) {
        }

        @Override
        public void setBackEnabled(boolean enabled) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public boolean isCancelable() {
            return true;
        }

        @Override
        public boolean isAttached() {
            return true;
        }
    }

    private HttpServer server;
    /**
     * The server's handler thread appends while the test thread reads, so the list is
     * synchronized.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        // The backend property is process-wide, so it is removed and later tests do not reach a
        // stopped server.
        System.clearProperty(NetRequestManager.BACKEND_URL_PROPERTY);
        if (server != null) {
            // A delay of 0 closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** A passport server: a checked email signs in with ticket t-1, then one page is left to fill. */
    private void startServer(String actionState) throws Exception {
        // This overload uses errno 0 for action answers and, through the next overload, status 200
        // for the email check.
        startServer(actionState, 0);
    }

    private void startServer(String actionState, int actionErrno) throws Exception {
        startServer(actionState, actionErrno, 200);
    }

    private void startServer(String actionState, int actionErrno, int verifyStatus) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(path + "?" + URLDecoder.decode(body, "UTF-8"));
            // The verify answer ignores actionErrno and actionState. For example,
            // startServer("STATE_SET_PWD") makes every other path answer
            // {"errno":0,"actions":[{"state":"STATE_SET_PWD"}]}.
            String json = path.endsWith("verifyEmail") ? "{\"countryId\":0,\"ticket\":\"t-1\"}"
                    : "{\"errno\":" + actionErrno + ",\"actions\":[{\"state\":\"" + actionState + "\"}]}";
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            // Only the verify status can be set, which lets one test fail the check while the
            // action answer stays at 200.
            exchange.sendResponseHeaders(path.endsWith("verifyEmail") ? verifyStatus : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The URL is set after start because only then is the chosen port known.
        System.setProperty(NetRequestManager.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private VerifyEmailFragment show(HostActivity activity, LoginScene scene) {
        VerifyEmailFragment fragment = new VerifyEmailFragment();
        Bundle args = new Bundle();
        // Session s-1 and the scene travel in the messenger and later show up in every request
        // body; the masked email is what the page displays.
        args.putSerializable(AbsLoginBaseFragment.ARG_MESSENGER, new FragmentMessenger().setScene(scene)
                .setSessionId("s-1").setHideEmailText("d***@mail.com"));
        fragment.setArguments(args);
        // commitNow creates the view synchronously, so requireView works right after show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * This polls up to 300 times at 10 ms, about 3 s, idling the main looper each round so answers
     * posted to it are delivered. It returns quietly on timeout and leaves the failure to the
     * assertions that follow.
     */
    private static void await(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 300 && list.size() < size; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void emailSignsInAndTheServersNextPageFollows() throws Exception {
        startServer("STATE_CODE");
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        VerifyEmailFragment fragment = show(activity, LoginScene.SCENE_LOGIN);
        View root = fragment.requireView();
        assertEquals("d***@mail.com", ((TextView) root.findViewById(R.id.tv_hide_email)).getText().toString());

        Button next = root.findViewById(R.id.btn_next);
        // A click with an empty field only swaps the button text for the prompt and sends nothing.
        next.performClick();
        assertEquals(activity.getString(R.string.login_unify_input_right_email), next.getText().toString());
        assertTrue(requests.isEmpty());

        ((EditText) root.findViewById(R.id.et_email)).setText("driver@mail.com");
        // Typing an address turns the prompt back into the normal label.
        assertEquals(activity.getString(R.string.login_unify_next), next.getText().toString());
        OneLoginFacade.getConfigApi().setGlobalParams(Collections.singletonMap("host", "driver"));
        // Draining first throws away earlier events, so the next drain holds only what this click
        // tracked.
        Tracker.drain(Integer.MAX_VALUE);
        next.performClick();
        // the confirm click is tracked with the parameters the host gave the config API
        assertEquals(Collections.singletonList("driver"), Tracker.drain(Integer.MAX_VALUE).stream()
                .filter(e -> e.getEventId().equals("tone_p_x_login_confm_ck"))
                .map(e -> e.getAllAttrs().get("host")).collect(Collectors.toList()));
        // A page change comes only after both the check and the action request have answered.
        await(activity.states, 1);

        assertTrue(requests.get(0), requests.get(0).startsWith("/passport/verifyEmail?"));
        assertTrue(requests.get(0).contains("email=driver@mail.com"));
        // The ticket from the check answer is stored as the token and then sent as ticket=t-1 in
        // the action request.
        assertEquals("t-1", LoginStore.getInstance().getToken());
        assertTrue(requests.get(1).contains("ticket=t-1"));
        // the flow's session and the page's scene go with both requests (the action's through the store)
        for (String request : requests) {
            // SCENE_LOGIN goes out as scene=1 in both the check request and the action request.
            assertTrue(request, request.contains("session_id=s-1") && request.contains("scene=1"));
        }
        assertEquals(Collections.singletonList(LoginState.STATE_CODE), activity.states);
    }

    @Test
    public void aFailedEmailCheckShowsItsErrorOnTheFieldAndEnablesTheButtonAgainWithoutSigningIn() throws Exception {
        startServer("STATE_CODE", 0, 500);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        VerifyEmailFragment fragment = show(activity, LoginScene.SCENE_LOGIN);
        EditText email = fragment.requireView().findViewById(R.id.et_email);
        Button next = fragment.requireView().findViewById(R.id.btn_next);
        email.setText("driver@mail.com");
        next.performClick();
        // The button is disabled while the check runs, so repeated clicks send no second request.
        assertFalse("loading while the check runs", next.isEnabled());
        // This uses the same 3 s polling as await, but waits for the field error because no page
        // change is expected.
        for (int i = 0; i < 300 && email.getError() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // The error text is used as the failure message, so a different error shows up in the
        // report.
        assertTrue(String.valueOf(email.getError()), String.valueOf(email.getError()).startsWith("HTTP 500"));
        assertTrue(next.isEnabled());
        assertNull(LoginStore.getInstance().getToken());
        // The failed check stops the flow before any action request is sent.
        assertEquals(1, requests.size());
        assertTrue(activity.states.isEmpty());
    }

    @Test
    public void aPageClosedBeforeTheCheckAnswersKeepsTheSignInAndAsksForNoNextPage() throws Exception {
        startServer("STATE_CODE");
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        VerifyEmailFragment fragment = show(activity, LoginScene.SCENE_LOGIN);
        ((EditText) fragment.requireView().findViewById(R.id.et_email)).setText("driver@mail.com");
        fragment.requireView().findViewById(R.id.btn_next).performClick();
        // The activity is finished right after the click, before the local server can answer.
        activity.finish();
        // The test waits for the token, because the check still completes after the page is
        // closed.
        for (int i = 0; i < 300 && LoginStore.getInstance().getToken() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("t-1", LoginStore.getInstance().getToken());
        // An extra 200 ms and one more idle give any follow-up action request time to arrive; none
        // may.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertEquals(1, requests.size());
        assertTrue(activity.states.isEmpty());
    }

    @Test
    public void passwordLoginAskedToSetAPasswordShowsThePreSetPage() throws Exception {
        // The server asks to set a password; under the password-login scene the flow shows
        // STATE_PRE_SET_PWD instead.
        startServer("STATE_SET_PWD");
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        VerifyEmailFragment fragment = show(activity, LoginScene.SCENE_PWD_LOGIN);
        ((EditText) fragment.requireView().findViewById(R.id.et_email)).setText("driver@mail.com");
        fragment.requireView().findViewById(R.id.btn_next).performClick();
        await(activity.states, 1);
        assertEquals(Collections.singletonList(LoginState.STATE_PRE_SET_PWD), activity.states);
    }

    @Test
    public void forgotPasswordGoesToSetPasswordWithoutSigningIn() throws Exception {
        startServer("STATE_CODE");
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        VerifyEmailFragment fragment = show(activity, LoginScene.SCENE_FORGETPWD);
        // The forget-password scene gives the fragment a ForgetVerifyEmailPresenter.
        assertTrue(fragment.presenter instanceof ForgetVerifyEmailPresenter);
        ((EditText) fragment.requireView().findViewById(R.id.et_email)).setText("driver@mail.com");
        fragment.requireView().findViewById(R.id.btn_next).performClick();
        await(activity.states, 1);
        assertEquals(Collections.singletonList(LoginState.STATE_SET_PWD), activity.states);
        // Only the check request is sent, and no action request follows.
        assertEquals(1, requests.size());
    }

    @Test
    public void anActionAnswerWithAnErrorKeepsTheSignInAndLeavesThePageWhereItIs() throws Exception {
        // The action answer carries errno 1 while the check still succeeds.
        startServer("STATE_CODE", 1);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        VerifyEmailFragment fragment = show(activity, LoginScene.SCENE_LOGIN);
        ((EditText) fragment.requireView().findViewById(R.id.et_email)).setText("driver@mail.com");
        fragment.requireView().findViewById(R.id.btn_next).performClick();
        await(requests, 2);
        // Here await runs its full 3 s and returns with an empty list, which gives a late page
        // change time to show.
        await(activity.states, 1);

        assertEquals("t-1", LoginStore.getInstance().getToken());
        assertTrue(activity.states.isEmpty());
    }
}
