/*
 * Pushes arrival-interception messages for the current order through the DMC push path and checks
 * what each one leads to. The test first sets up a foreground FragmentActivity and a current order
 * o1 flagged for arrival interception, then starts push and waits on the shared scheduler. Each
 * push nests the interception model as a JSON string inside a DMC envelope. A type 4 model with a
 * blank URL starts nothing, one with a URL opens the app's web screen, and a type 1 model shows an
 * AlertDialog. tearDown resets push, the order cache, the stack and every shown dialog, because
 * all of them are shared singletons.
 */
package com.didi.sdk.business.core.carstatus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.push.DmcPushTestSetup;
import com.didi.sdk.business.api.push.PushManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltelin.driver.gsui.base.ActivityStack;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class CommonInterceptProcessorTest {
    /**
     * Set in the test, so tearDown can take it off the shared stack.
     */
    private FragmentActivity activity;

    @After
    public void tearDown() {
        // Push is stopped first, so no message can arrive while the cache is being cleared.
        PushManager.getInstance().stop();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        ActivityStack.getInstance().remove(activity);
        // the pick-up check's dialog is kept by DialogHelper, which shows no second one while it shows
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    /** The arrival interception the server pushes for the current order (991008, its model as JSON). */
    private static void pushInterception(int seq, String model) {
        JsonObject data = new JsonObject();
        data.addProperty("order_id", "o1");
        data.addProperty("type", 1);
        // The model goes in as a string inside data, not as a nested object.
        data.addProperty("json", model);
        JsonObject dmc = new JsonObject();
        // The envelope id picks the interception handler.
        dmc.addProperty("id", 991008);
        dmc.add("data", data);
        // seq must be new for each push; the test counts 1, 2, 3.
        DmcPushTestSetup.pushDmc(seq, dmc.toString());
    }

    /**
     * A pushed interception opens its interruption page (type 4) in the app's web screen, or shows
     * its dialog (type 1); one without a page to open does nothing.
     */
    @Test
    public void aPushedInterceptionOpensItsPageOrShowsItsDialog() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityStack.getInstance().push(activity);
        ActivityStack.getInstance().setCurrent(activity);
        NOrderInfo order = new Gson().fromJson(
                "{\"order_id\":\"o1\",\"order_status\":1,\"arrived_intercept\":1}", NOrderInfo.class);
        OrderCache.getInstance().addOrder(order);
        // Added and made current, because interceptions are matched against the current order.
        OrderCache.getInstance().setCurrentOrder(order);
        PushManager.getInstance().startPush();
        // Waiting on an empty task lets push start-up work already on the scheduler finish before
        // the first message.
        Schedulers.submit(() -> { }).get();

        // A URL of only a space counts as no page, so nothing is started.
        pushInterception(1, "{\"type\":4,\"otherData\":{\"interrupt_url\":\" \"}}");
        assertNull(shadowOf(activity).getNextStartedActivity());

        pushInterception(2, "{\"type\":4,\"otherData\":{\"interrupt_url\":\"https://example.org/stop\"}}");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL goes to the web screen as the jumpUrl extra.
        assertEquals("https://example.org/stop", page.getStringExtra("jumpUrl"));

        pushInterception(3, "{\"type\":1,\"payload\":{\"title\":\"Wait for the passenger\",\"content\":\"Not arrived yet\"}}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's title is taken from the payload title.
        assertEquals("Wait for the passenger", shadowOf(dialog).getTitle().toString());
    }
}
