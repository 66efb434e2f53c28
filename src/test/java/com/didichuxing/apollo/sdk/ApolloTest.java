/*
 * Exercises the ApolloImpl toggle store. update parses a server body and notifies state listeners,
 * and it caches the data so a fresh instance loads it in attachContext. refresh fetches through a
 * pluggable request handler and is gated on the network flag. A cache past its age limit is not
 * read. The tests swap the static Apollo.apolloInstance, and tearDown installs a fresh one so the
 * static facade carries nothing into the next test.
 */
package com.didichuxing.apollo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.swarm.impl.ToggleServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ApolloTest {

    /**
     * There are two toggles: loc_switch is allowed with the number 1 and has an int, a numeric
     * string and a plain string param; off uses boolean false. Both ways of writing allow are
     * therefore parsed.
     */
    private static final String BODY = "{\"data\":[{\"name\":\"loc_switch\",\"allow\":1,"
            + "\"params\":{\"sample\":7,\"ratio\":\"0.5\",\"mode\":\"fast\"}},{\"name\":\"off\",\"allow\":false}]}";

    @After
    public void tearDown() {
        Apollo.apolloInstance = new ApolloImpl();
    }

    @Test
    public void toggleServiceReadsServerTogglesAndTellsListeners() throws Exception {
        // A fresh instance is installed before attachContext, so the facade and the service below
        // use this one.
        Apollo.apolloInstance = new ApolloImpl();
        Apollo.attachContext(RuntimeEnvironment.getApplication());
        AtomicInteger changes = new AtomicInteger();
        ToggleServiceImpl service = new ToggleServiceImpl();
        service.addStateChangeListener(changes::incrementAndGet);
        // With nothing loaded yet, every toggle reads as not allowed.
        assertFalse(service.allow("loc_switch"));

        ((ApolloImpl) Apollo.apolloInstance).update(BODY);

        // One update makes exactly one listener call.
        assertEquals(1, changes.get());
        assertTrue(service.allow("loc_switch"));
        assertFalse(service.allow("off"));
        IExperiment exp = Apollo.fiftyninendqqf("loc_switch").fiftyninebiqhij();
        assertEquals(7, (int) exp.fiftyninedehiwnahj("sample", 0));
        // The string "0.5" still reads as 0.5 through the getter that takes a double default.
        assertEquals(0.5, exp.fiftyninenvcdvzxzu("ratio", 0.0), 1e-9);
        assertEquals("fast", exp.getValue("mode", ""));
        assertEquals(3, exp.getInt("missing", 3));
        // A missing key gives the default 3, and "mode" holds "fast", which is not a number, so
        // the default 9 comes back.
        assertEquals(9, exp.getInt("mode", 9));
    }

    @Test
    public void cacheSurvivesANewInstanceAndUnknownTogglesTakeTheDefault() throws Exception {
        ApolloImpl first = new ApolloImpl();
        first.attachContext(RuntimeEnvironment.getApplication());
        // The first instance's update writes the cache that the second instance reads.
        first.update(BODY);

        ApolloImpl second = new ApolloImpl();
        AtomicInteger loaded = new AtomicInteger();
        // The listener is added before attachContext so the single load notice is not missed.
        second.addCacheListener(loaded::incrementAndGet);
        second.attachContext(RuntimeEnvironment.getApplication());
        assertEquals(1, loaded.get());
        assertTrue(second.getToggle("loc_switch").allow());
        assertTrue(second.getToggle("unknown", true).allow());
        // An unknown toggle takes the given default, or false when none is given.
        assertFalse(second.getToggle("unknown").allow());

        // clearCache removes the stored data, so a third instance starts empty.
        second.clearCache();
        ApolloImpl third = new ApolloImpl();
        third.attachContext(RuntimeEnvironment.getApplication());
        assertFalse(third.getToggle("loc_switch").allow());
    }

    @Test
    public void refreshAsksTheServerThroughTheHandlerOnlyWhenTheNetworkIsOn() throws Exception {
        ApolloImpl apollo = new ApolloImpl();
        apollo.attachContext(RuntimeEnvironment.getApplication());
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.util.concurrent.CountDownLatch changed = new java.util.concurrent.CountDownLatch(1);
        apollo.addToggleListener(changed::countDown);
        // The handler stands in for the HTTP call. It records the URL with the ns parameter and
        // returns BODY.
        apollo.setRequestHandler((url, params) -> {
            asked.add(url + "?ns=" + params.get("ns"));
            return BODY;
        });
        apollo.setNamespace("driver");
        com.didichuxing.apollo.sdk.net.HttpRequest.setServerUrl("http://127.0.0.1:1/toggles");

        // With the network off, refresh must not call the handler. The test waits on the async
        // lookup's callback before turning the network back on.
        com.didichuxing.apollo.sdk.net.HttpRequest.setNetworkEnabled(false);
        apollo.refresh();
        java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
        apollo.getToggleAsync("loc_switch", null, 0, 0, t -> drained.countDown());
        assertTrue(drained.await(2, java.util.concurrent.TimeUnit.SECONDS));
        com.didichuxing.apollo.sdk.net.HttpRequest.setNetworkEnabled(true);
        apollo.refresh();

        assertTrue(changed.await(2, java.util.concurrent.TimeUnit.SECONDS));
        // Exactly one handler call is recorded, from the refresh made with the network on, with
        // the namespace set earlier.
        assertEquals(java.util.Collections.singletonList("http://127.0.0.1:1/toggles?ns=driver"), asked);
        assertTrue(apollo.getToggle("loc_switch").allow());
        // The server URL is static, so it is reset for later tests.
        com.didichuxing.apollo.sdk.net.HttpRequest.setServerUrl("");
    }

    @Test
    public void expiredCacheIsNotRead() throws Exception {
        ApolloImpl first = new ApolloImpl();
        first.attachContext(RuntimeEnvironment.getApplication());
        first.update(BODY);
        ApolloImpl second = new ApolloImpl();
        // With an age limit of 1 and a 5 ms sleep, the cache written by first is already past the
        // limit when second attaches.
        second.setCacheConfig(true, 1);
        Thread.sleep(5);
        second.attachContext(RuntimeEnvironment.getApplication());
        assertFalse(second.getToggle("loc_switch").allow());
    }
}
