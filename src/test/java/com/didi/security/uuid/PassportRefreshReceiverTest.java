/*
 * Tests that a passport token refresh broadcast leads to one DFP request carrying the token,
 * refresh type and app id. It does so only while the wsg_fingerprint_passport_token_upload toggle
 * allows it and every field is non-empty. setUp installs fresh toggle config with the toggle on
 * and records how many requests NewTokenHelper has already sent. waitForRequests then returns only
 * requests made after that point. refresh sends the broadcast and advances the main looper past
 * the five-second delay. A refresh with a missing field sends nothing and is reported as a tracked
 * exception event instead.
 */
package com.didi.security.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.security.uuid.newtoken.NewTokenHelper;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.omega.sdk.analysis.Tracker;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassportRefreshReceiverTest {

    private Application app;
    /**
     * Baseline count of NewTokenHelper.sentRequests() at the start of a test; that list outlives a
     * test, so results are read from this offset onward.
     */
    private int sentBefore;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new ApolloImpl replaces the shared static instance before the toggle is set, so toggle
        // values from another test cannot leak in; tearDown swaps in another fresh one afterwards.
        Apollo.apolloInstance = new ApolloImpl();
        Apollo.attachContext(app);
        ((ApolloImpl) Apollo.apolloInstance).update(
                "{\"data\":[{\"name\":\"wsg_fingerprint_passport_token_upload\",\"allow\":1}]}");
        sentBefore = NewTokenHelper.sentRequests().size();
    }

    @After
    public void tearDown() {
        Apollo.apolloInstance = new ApolloImpl();
    }

    private void refresh(String token) {
        refresh(token, "login");
    }

    private void refresh(String token, String type) {
        Intent intent = new Intent(PassportRefreshReceiver.ACTION_REFRESH_EVENT).setPackage(app.getPackageName());
        intent.putExtra(PassportRefreshReceiver.extraToken, token);
        intent.putExtra(PassportRefreshReceiver.extraType, type);
        intent.putExtra(PassportRefreshReceiver.extraAppId, "120");
        app.sendBroadcast(intent);
        // Six simulated seconds on the main looper run any work posted with the five-second delay;
        // without this idle, the delayed request would never be sent in the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /**
     * Polls in real time, every 20 ms for at most 100 rounds (about 2 s), until count requests
     * beyond sentBefore exist, then returns just that tail; when none are expected it waits the
     * full time and returns an empty list.
     */
    private List<NewTokenHelper.DfpRequest> waitForRequests(int count) throws InterruptedException {
        for (int i = 0; i < 100 && NewTokenHelper.sentRequests().size() - sentBefore < count; i++) {
            Thread.sleep(20);
        }
        List<NewTokenHelper.DfpRequest> all = NewTokenHelper.sentRequests();
        return all.subList(sentBefore, all.size());
    }

    @Test
    public void registeredReceiverSendsTheDfpRequestFiveSecondsAfterATokenRefresh() throws Exception {
        refresh("tk-1");

        List<NewTokenHelper.DfpRequest> sent = waitForRequests(1);
        assertEquals(1, sent.size());
        JSONObject extra = sent.get(0).extra;
        assertEquals("tk-1", extra.getString("passport_token"));
        assertEquals("login", extra.getString("token_refresh_type"));
        assertEquals("120", extra.getString("appid"));
        assertTrue(sent.get(0).collectData.contains("dmui_sessionid"));
    }

    @Test
    public void emptyTokenOrToggleOffSendsNothing() throws Exception {
        // The empty token is refused with the toggle still on; the new config with allow 0 then
        // turns the toggle off, so the well-formed tk-2 refresh must also send nothing.
        refresh("");
        ((ApolloImpl) Apollo.apolloInstance).update(
                "{\"data\":[{\"name\":\"wsg_fingerprint_passport_token_upload\",\"allow\":0}]}");
        refresh("tk-2");

        assertEquals(0, waitForRequests(1).size());
    }

    @Test
    public void aRefreshMissingAFieldIsReportedWithoutTheTokensTextAndSendsNothing() throws Exception {
        // Draining all pending tracker events first leaves only the events caused by the two
        // refreshes below.
        Tracker.drain(Integer.MAX_VALUE);
        refresh("", "login");
        refresh("tk-secret", "");

        List<String> messages = new ArrayList<>();
        for (Event event : Tracker.drain(Integer.MAX_VALUE)) {
            if (event.getEventId().equals("tech_wsg_passport_token_refresh_exception")) {
                assertEquals(1, event.getAllAttrs().get("code"));
                assertTrue(event.getAllAttrs().containsKey("rid"));
                messages.add((String) event.getAllAttrs().get("message"));
            }
        }
        // The message is "Empty:" plus token, type and app id joined by "&", with a present token
        // shown only as "hasValue": refresh("tk-secret", "") gives "Empty:hasValue&&120", so the
        // token text never reaches the report.
        assertEquals(Arrays.asList("Empty:&login&120", "Empty:hasValue&&120"), messages);
        assertEquals(0, waitForRequests(1).size());
    }
}
