/*
 * Tests event tracking in the Omega SDK by reading recorded events back through Tracker.drain,
 * which returns up to the given number of queued events. Each test first drains everything, so
 * events queued by earlier tests are not counted. Size filtering depends on an Apollo toggle.
 * Those tests install a fresh ApolloImpl as the shared instance, switch the toggle on through
 * update, and put a new instance back at the end.
 */
package com.didichuxing.omega.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.log.ApolloErrorLog;
import com.didichuxing.apollo.sdk.log.impl.ILogDelegateImpl;
import com.didichuxing.omega.sdk.analysis.Tracker;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OmegaTest {

    @Test
    public void apolloErrorIsTrackedWithGlobalAttrs() {
        Tracker.drain(Integer.MAX_VALUE);
        // A global attribute is added to every event tracked until it is removed; it is removed at
        // the end so it does not show up in other tests' events.
        Omega.putGlobalAttr("app", "driver");
        // An Apollo error log handed to the log delegate becomes an apollo_error event, with the
        // log's text under error_msg.
        new ILogDelegateImpl().onError(new ApolloErrorLog("timeout"));
        List<Event> events = Tracker.drain(10);
        assertEquals(1, events.size());
        assertEquals("apollo_error", events.get(0).getEventId());
        assertEquals("timeout", events.get(0).getAllAttrs().get("error_msg"));
        assertEquals("driver", events.get(0).getAllAttrs().get("app"));
        Omega.removeGlobalAttr("app");
    }

    @Test
    public void oversizedEventIsLeftOutAndReportedWhenTheSwitchIsOn() throws Exception {
        Tracker.drain(Integer.MAX_VALUE);
        com.didichuxing.apollo.sdk.ApolloImpl apollo = new com.didichuxing.apollo.sdk.ApolloImpl();
        com.didichuxing.apollo.sdk.Apollo.apolloInstance = apollo;
        // 70 × 1024 = 71680 characters, above the 60 KiB limit named in the next test.
        char[] big = new char[70 * 1024];
        java.util.Arrays.fill(big, 'x');

        Omega.trackEvent("big", java.util.Collections.singletonMap("blob", new String(big)));
        // With the toggle still off, the oversized event is queued as it is.
        assertEquals("big", Tracker.drain(10).get(0).getEventId());

        apollo.update("{\"data\":[{\"name\":\"omega_event_size_filter_android\",\"allow\":1}]}");
        // Once omega_event_size_filter_android is allowed, the same event is left out and one
        // pub_event_size_bt event takes its place.
        Omega.trackEvent("big", java.util.Collections.singletonMap("blob", new String(big)));
        List<Event> events = Tracker.drain(10);
        assertEquals(1, events.size());
        assertEquals("pub_event_size_bt", events.get(0).getEventId());
        com.didichuxing.apollo.sdk.Apollo.apolloInstance = new com.didichuxing.apollo.sdk.ApolloImpl();
    }

    @Test
    public void theExactSizeCountsUtf8BytesAndTheReportNamesTheLargestAttr() throws Exception {
        Tracker.drain(Integer.MAX_VALUE);
        com.didichuxing.apollo.sdk.ApolloImpl apollo = new com.didichuxing.apollo.sdk.ApolloImpl();
        com.didichuxing.apollo.sdk.Apollo.apolloInstance = apollo;
        apollo.update("{\"data\":[{\"name\":\"omega_event_size_filter_android\",\"allow\":1}]}");
        // 40000 characters: under the 60 KiB limit, but 120000 bytes when each takes three.
        char[] text = new char[40000];
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("note", "n");
        java.util.Arrays.fill(text, 'x');
        attrs.put("blob", new String(text));
        // "plain" holds 40000 one-byte characters plus "n", under the limit, so it is kept.
        Omega.trackEvent("plain", attrs);
        java.util.Arrays.fill(text, '\u4e2d');
        attrs.put("blob", new String(text));
        // The same 40000 characters at three UTF-8 bytes each pass the limit, so only the report
        // event is queued for "wide".
        Omega.trackEvent("wide", attrs);

        List<Event> events = Tracker.drain(10);
        assertEquals(2, events.size());
        assertEquals("plain", events.get(0).getEventId());
        java.util.Map<String, Object> report = events.get(1).getAllAttrs();
        assertEquals("pub_event_size_bt", events.get(1).getEventId());
        assertEquals("wide", report.get("original_event_id"));
        // The blob alone is 120000 bytes, so the reported size counts UTF-8 bytes, not characters.
        assertTrue((Integer) report.get("event_size") > 120000);
        assertEquals("blob", report.get("largest_attr_key"));
        // The expected 40004 equals the 4 characters of the key "blob" plus the 40000 characters
        // of its value.
        assertEquals(40004, report.get("largest_attr_size"));
        com.didichuxing.apollo.sdk.Apollo.apolloInstance = new com.didichuxing.apollo.sdk.ApolloImpl();
    }

    @Test
    public void emptyIdIsDroppedAndZeroSampleKeepsNothing() {
        Tracker.drain(Integer.MAX_VALUE);
        Omega.trackEvent("");
        // A sample rate of 0 keeps no event at all.
        Omega.trackEventSampled(Omega.newEvent("sampled"), 0f);
        assertTrue(Tracker.drain(10).isEmpty());
    }
}
