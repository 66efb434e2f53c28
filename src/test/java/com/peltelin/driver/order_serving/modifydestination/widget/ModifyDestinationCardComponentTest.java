/*
 * Builds ModifyDestinationCardComponent for served order o1 inside a bare FrameLayout and drives
 * its presenter directly. Requests go in through presenter.receiver.onModifyRequest and results
 * through onModifyResult, while the BackendAnswer's requests list records each reply sent. The
 * VisibleController logs show and hide into visibility, and the overridden createPresenter keeps
 * the presenter so tests can read pendingRequest. Time moves only when the main looper's clock is
 * advanced, which drives the card's countdown; each test destroys the component and waits for
 * calls still in flight.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.google.gson.Gson;
import com.peltelin.driver.BackendAnswer;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ModifyDestinationCardComponentTest {
    /**
     * Each show() or hide() call of the card is appended in order.
     */
    private final List<String> visibility = new ArrayList<>();
    /**
     * Set during init() by the overridden createPresenter, so it is null until openCard() has run.
     */
    private ModifyDestinationPresenter presenter;

    @After
    public void tearDown() {
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /**
     * Receives the card as its first child when the component is initialised.
     */
    private FrameLayout container;

    /**
     * Waits until the net layer has no call running and runs the answers that it posted, so that no reply (nor the
     * failure that a cancelled one reports) reaches a later test.
     */
    private static void awaitReplies() throws InterruptedException {
        // Reads the OkHttp dispatcher of the net client, whose runningCallsCount counts the calls
        // still in flight.
        okhttp3.Dispatcher calls = NetRequestManager.getInstance().requestClient.getClient().dispatcher();
        // Waits up to 100 × 50 ms, five seconds, then drains the main looper so the posted answers
        // run.
        for (int i = 0; i < 100 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The served order o1 and the card, built by its component for it. */
    private ModifyDestinationCardComponent openCard() {
        NOrderInfo order = new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":4}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        Context context = RuntimeEnvironment.getApplication();
        container = new FrameLayout(context);
        ModifyDestinationCardComponent component = new ModifyDestinationCardComponent(
                new ModifyDestinationCardComponent.VisibleController() {
                    @Override
                    public void show() {
                        visibility.add("show");
                    }

                    @Override
                    public void hide() {
                        visibility.add("hide");
                    }
                }) {
            @Override
            public ModifyDestinationPresenter createPresenter(Context context, String id) {
                // Calls super so the real presenter is built, and keeps it for the assertions.
                presenter = super.createPresenter(context, id);
                return presenter;
            }
        };
        component.init(context, container, "o1");
        return component;
    }

    /**
     * The card built by its component: a request for the served order fills the card and shows it;
     * agreeing sends the reply for the served order; the result drops the pending reply and closes it.
     */
    @Test
    public void aRequestShowsTheCardItsReplyIsSentAndTheResultClosesIt() throws Exception {
        // try-with-resources closes the BackendAnswer even when an assertion fails.
        try (BackendAnswer backend = new BackendAnswer("{\"errno\":0}")) {
            ModifyDestinationCardComponent component = openCard();
            View card = container.getChildAt(0);

            // "{B}" in content is replaced by the destination card's title, giving "Go to B"; the
            // one destination card adds one child to the address view.
            presenter.receiver.onModifyRequest(RequestModifyDestinationModel.fromJson("{\"oid\":\"o1\",\"update_id\":\"u1\","
                    + "\"content\":\"Go to {B}\",\"destination_point_card\":{\"title\":\"B\",\"sub_title\":\"Road 2\"},"
                    + "\"button\":[{\"text\":\"Agree\",\"is_highlight\":true}]}"));
            assertEquals(Arrays.asList("show"), visibility);
            assertEquals(1, ((LinearLayout) card.findViewById(R.id.modify_card_address_parent_view)).getChildCount());
            assertEquals("Go to B", ((TextView) card.findViewById(R.id.show_content)).getText().toString());
            TextView agree = card.findViewById(R.id.first_button);
            assertEquals("Agree", agree.getText().toString());

            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            agree.performClick();
            // A non-null pendingRequest shows that the reply is in flight.
            assertNotNull(presenter.pendingRequest);

            // Even an empty result model hides the card and drops the pending reply.
            presenter.receiver.onModifyResult(new ModifyDestinationResultModel());
            assertEquals(Arrays.asList("show", "hide"), visibility);
            assertNull(presenter.pendingRequest);
            component.onDestroy();
            awaitReplies();
        }
    }

    /**
     * A reply from a button that the server refuses: its message shows, the card stays and its countdown goes on from
     * where it stood, and the driver may reply again.
     */
    @Test
    public void aRefusedReplyKeepsTheCardAndItsCountdown() throws Exception {
        try (BackendAnswer backend = new BackendAnswer("{\"errno\":1,\"errmsg\":\"Too late\"}")) {
            ModifyDestinationCardComponent component = openCard();
            View card = container.getChildAt(0);
            presenter.receiver.onModifyRequest(RequestModifyDestinationModel.fromJson("{\"oid\":\"o1\",\"update_id\":\"u1\","
                    + "\"show_time\":5,\"destination_point_card\":{\"sub_title\":\"Road 2\"},\"button\":[{\"text\":\"Reject\"},"
                    + "{\"text\":\"Agree\",\"is_highlight\":true,\"show_count_down\":true}]}"));
            // Reject comes first, so the highlighted Agree takes second_button; show_time 5 minus
            // one second shows "Agree 4s".
            TextView agree = card.findViewById(R.id.second_button);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("Agree 4s", agree.getText().toString());

            // first_button holds Reject, whose reply carries accept_status=2 and role=1.
            card.findViewById(R.id.first_button).performClick();
            assertNotNull(presenter.pendingRequest);
            awaitReplies();
            assertEquals("Too late", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList("show"), visibility);
            String reply = backend.requests.get(0);
            // The recorded request holds the method name and the form fields, so contains() checks
            // each of them.
            assertTrue(reply, reply.contains("dUpdateDestReply") && reply.contains("accept_status=2") && reply.contains("role=1"));

            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // 5 − 1 − 2 = 2 seconds: the countdown kept running through the refused reply.
            assertEquals("Agree 2s", agree.getText().toString());
            agree.performClick();
            assertNotNull(presenter.pendingRequest);
            awaitReplies();
            // Agree sends accept_status=1, and the driver can reply again after the refusal.
            assertTrue(backend.requests.get(1), backend.requests.get(1).contains("accept_status=1"));
            component.onDestroy();
        }
    }

    /**
     * The countdown's end agrees by itself (accept status 1, role 2, the timer's); that reply refused, the card closes
     * rather than count down again.
     */
    @Test
    public void theCountdownsEndAgreesByItselfAndItsRefusalClosesTheCard() throws Exception {
        try (BackendAnswer backend = new BackendAnswer("{\"errno\":1,\"errmsg\":\"Too late\"}")) {
            ModifyDestinationCardComponent component = openCard();
            // With show_time 2 the countdown ends after two seconds on the looper clock.
            presenter.receiver.onModifyRequest(RequestModifyDestinationModel.fromJson("{\"oid\":\"o1\",\"update_id\":\"u1\","
                    + "\"show_time\":2,\"content\":\"Go to B\",\"button\":[{\"text\":\"Agree\",\"is_highlight\":true}]}"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // One second in, no reply has gone out.
            assertNull(presenter.pendingRequest);

            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // At the countdown's end the presenter sends a reply by itself, and it carries role=2.
            assertNotNull(presenter.pendingRequest);
            awaitReplies();
            String reply = backend.requests.get(0);
            assertTrue(reply, reply.contains("update_id=u1") && reply.contains("accept_status=1") && reply.contains("role=2"));
            // The self-sent reply was refused, so the card hides instead of counting down again.
            assertEquals(Arrays.asList("show", "hide"), visibility);
            component.onDestroy();
        }
    }

    /** A button without text is passed over: the next one takes the first place, and the counting one keeps its countdown. */
    @Test
    public void aButtonWithoutTextIsPassedOverAndTheCountdownStaysOnItsButton() throws Exception {
        try (BackendAnswer backend = new BackendAnswer("{\"errno\":0}")) {
            ModifyDestinationCardComponent component = openCard();
            View card = container.getChildAt(0);
            // The first button has empty text, so Agree moves up to first_button and Reject to
            // second_button.
            presenter.receiver.onModifyRequest(RequestModifyDestinationModel.fromJson("{\"oid\":\"o1\",\"update_id\":\"u1\","
                    + "\"show_time\":5,\"content\":\"Go to B\",\"button\":[{\"text\":\"\"},"
                    + "{\"text\":\"Agree\",\"is_highlight\":true,\"show_count_down\":true},{\"text\":\"Reject\"}]}"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The countdown stays on the button that asked for it: 5 − 1 = 4 seconds.
            assertEquals("Agree 4s", ((TextView) card.findViewById(R.id.first_button)).getText().toString());
            TextView second = card.findViewById(R.id.second_button);
            assertEquals(View.VISIBLE, second.getVisibility());
            assertEquals("Reject", second.getText().toString());
            component.onDestroy();
        }
    }

    /** The card closed by its page before the countdown's end: no reply goes out by itself. */
    @Test
    public void aClosedCardSendsNoReplyWhenItsCountdownWouldHaveEnded() throws Exception {
        try (BackendAnswer backend = new BackendAnswer("{\"errno\":0}")) {
            ModifyDestinationCardComponent component = openCard();
            presenter.receiver.onModifyRequest(RequestModifyDestinationModel.fromJson("{\"oid\":\"o1\",\"update_id\":\"u1\","
                    + "\"show_time\":2,\"content\":\"Go to B\",\"button\":[{\"text\":\"Agree\",\"is_highlight\":true}]}"));
            // The component is destroyed before its two-second countdown ends.
            component.onDestroy();
            // Three seconds pass, more than show_time, yet no reply is started.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertNull(presenter.pendingRequest);
            awaitReplies();
            // No reply reached the backend after the card was closed.
            assertTrue(backend.requests.isEmpty());
        }
    }
}
