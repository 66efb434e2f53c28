/*
 * Asks the toggle service to refresh from ApolloTestSetup's local server, waits for its change
 * notice, then reads the served toggle back. The try block closes the setup even when an assertion
 * fails.
 */
package com.didi.sdk.foundation.apollo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ToggleServiceProviderImplTest {

    @Test
    public void theToggleServiceFoundByItsTypeAsksApolloServerAndTellsItsListenersOfTheNewToggles() throws Exception {
        try (ApolloTestSetup apollo = new ApolloTestSetup("{\"data\":[{\"name\":\"kf_android_hook_system\",\"allow\":1}]}")) {
            apollo.toggles.refresh();

            // The fetch runs asynchronously; await returns false if no change notice comes within
            // ten seconds.
            assertTrue(apollo.changed.await(10, TimeUnit.SECONDS));
            AtomicBoolean enabled = new AtomicBoolean();
            // The assertion right after this call needs the callback to have run before getToggle
            // returns.
            apollo.toggles.getToggle("kf_android_hook_system", toggle -> enabled.set(toggle.allow()));
            assertTrue(enabled.get());
        }
    }
}
