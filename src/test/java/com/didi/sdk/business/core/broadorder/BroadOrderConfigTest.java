/*
 * Checks that BroadOrderConfig reads the card's silent time from its Apollo toggle on each call.
 * It gives 1000 ms while the toggle is unset, and a silent_time param of 5 gives 5000, so the
 * param is in seconds.
 */
package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderConfigTest {

    @Test
    public void theOrderCardsSilentTimeFollowsItsApolloToggleAndDefaultsToOneSecond() throws Exception {
        BroadOrderConfig config = new BroadOrderConfig();
        assertEquals(1000L, config.getSilentTimeMillis());

        ((ApolloImpl) Apollo.apolloInstance).update("{\"data\":[{\"name\":\"" + BroadOrderConfig.KEY_SILENT_TIME
                + "\",\"allow\":1,\"params\":{\"silent_time\":5}}]}");

        assertEquals(5000L, config.getSilentTimeMillis());
        // Resets the shared Apollo so that the toggle set here does not carry over into other
        // tests.
        Apollo.reset();
    }
}
