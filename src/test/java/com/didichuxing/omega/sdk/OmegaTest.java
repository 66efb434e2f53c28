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
        Omega.putGlobalAttr("app", "driver");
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
        char[] big = new char[70 * 1024];
        java.util.Arrays.fill(big, 'x');

        Omega.trackEvent("big", java.util.Collections.singletonMap("blob", new String(big)));
        assertEquals("big", Tracker.drain(10).get(0).getEventId());

        apollo.update("{\"data\":[{\"name\":\"omega_event_size_filter_android\",\"allow\":1}]}");
        Omega.trackEvent("big", java.util.Collections.singletonMap("blob", new String(big)));
        List<Event> events = Tracker.drain(10);
        assertEquals(1, events.size());
        assertEquals("pub_event_size_bt", events.get(0).getEventId());
        com.didichuxing.apollo.sdk.Apollo.apolloInstance = new com.didichuxing.apollo.sdk.ApolloImpl();
    }

    @Test
    public void emptyIdIsDroppedAndZeroSampleKeepsNothing() {
        Tracker.drain(Integer.MAX_VALUE);
        Omega.trackEvent("");
        Omega.trackEventSampled(Omega.newEvent("sampled"), 0f);
        assertTrue(Tracker.drain(10).isEmpty());
    }
}
