/*
 * Checks ThirdPartyLoginManager's static registry of login channels and its event tracking.
 * Channel is a minimal AbsThirdPartyLoginBase whose availability is fixed at construction and
 * whose login only stores the listener. The test therefore drives results by calling handleSuccess
 * and handleFailure itself. The first test shows that an unavailable channel is hidden from lookup
 * and removed on request, and that a listener hears only the first result. The second shows that
 * trackEvent calls onTrack on a thread other than the caller's and then onEvent, and drops an
 * event whose name is empty.
 */
package com.didi.thirdpartylogin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginManagerTest {

    /** A channel as the host hands one in: its name and whether its SDK can be used. */
    static class Channel extends AbsThirdPartyLoginBase {
        final boolean available;

        Channel(String name, boolean available) {
            super(name);
            this.available = available;
        }

        @Override
        public void login(Activity activity, ThirdPartyLoginListener listener) {
            // Only keeps the listener in the inherited field, so results come solely from the
            // test's own handleSuccess and handleFailure calls.
            this.listener = listener;
        }

        @Override
        public String getLoginName() {
            return name;
        }

        @Override
        public String getSdkName() {
            return name;
        }

        @Override
        public boolean isAvailable() {
            return available;
        }

        @Override
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    @Test
    public void onlyAvailableChannelsAreFoundAndAChannelAnswersOnce() {
        Channel wechat = new Channel("wechat", true);
        // The registry is static; the size of 1 asserted after removal holds because only these
        // two channels were added.
        ThirdPartyLoginManager.addThirdPartyLogin(new Channel("alipay", false));
        ThirdPartyLoginManager.addThirdPartyLogin(wechat);

        // A registered but unavailable channel is not returned by name: the lookup gives null
        // instead of the alipay object.
        assertNull(ThirdPartyLoginManager.getLoginByName("alipay"));
        assertSame(wechat, ThirdPartyLoginManager.getLoginByName("wechat"));
        // Drops the unavailable alipay channel from the list, leaving wechat as the one entry.
        ThirdPartyLoginManager.removeUnavailableLogins();
        assertEquals(1, ThirdPartyLoginManager.getThirdPartyLogins().size());
        assertTrue(ThirdPartyLoginManager.hasAvailableLogin());

        List<String> tokens = new ArrayList<>();
        wechat.login(null, new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(String token, String srcId) {
                tokens.add(token);
            }

            @Override
            public void onFailure(Exception reason) {
                tokens.add("failed");
            }

            @Override
            public void onResponse(ThirdPartyLoginResp resp) {
            }
        });
        wechat.handleSuccess("t-1", "src");
        // A failure after a success is not delivered: tokens keeps one entry, "t-1", so a channel
        // answers its listener once.
        wechat.handleFailure(null);
        assertEquals(1, tokens.size());
        assertEquals("t-1", tokens.get(0));
    }

    @Test
    public void aChannelsEventIsTrackedThenSentOffTheCallersThreadAndOneWithoutANameIsDropped() throws Exception {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);
        // Captured so onTrack can record whether it ran on a different thread.
        final Thread caller = Thread.currentThread();
        ThirdPartyLoginManager.setTrackListener(new ThirdPartyLoginTrackListener() {
            @Override public void onError(String event, AbsThirdPartyLoginBase login) { }
            @Override public void onTrack(AbsThirdPartyLoginBase login, String name, String statType, Map<String, Object> params) {
                calls.add("track " + name + " " + statType + " " + (Thread.currentThread() != caller));
            }
            @Override public void onEvent(AbsThirdPartyLoginBase login, String name, Map<String, Object> params) {
                calls.add("event " + name + " " + params);
                done.countDown();
            }
        });
        Channel wechat = new Channel("wechat", true);

        // An empty event name is dropped: neither onTrack nor onEvent records it, which is why the
        // first entry in calls belongs to "auth".
        ThirdPartyLoginManager.trackEvent(wechat, "", "pv", null);
        ThirdPartyLoginManager.trackEvent(wechat, "auth", "pv", Collections.singletonMap("k", "v"));
        // onEvent counts the latch down, so this waits for the asynchronous delivery to finish
        // before calls is read.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The listener is static; clearing it keeps later tests from reporting into this test's
        // list.
        ThirdPartyLoginManager.setTrackListener(null);

        // "true" in the track entry means onTrack ran off the caller's thread, and the order shows
        // onTrack came before onEvent with the params passed through.
        assertEquals("[track auth pv true, event auth {k=v}]", calls.toString());
    }
}
