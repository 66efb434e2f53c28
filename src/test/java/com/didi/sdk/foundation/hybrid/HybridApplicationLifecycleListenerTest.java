/*
 * Checks that the app's start, which Robolectric runs before each test, hands the web container
 * the same application object.
 */
package com.didi.sdk.foundation.hybrid;

import static org.junit.Assert.assertSame;

import com.didi.onehybrid.FusionEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HybridApplicationLifecycleListenerTest {

    @Test
    public void theAppsStartReadiesTheWebContainerWithTheApplication() {
        assertSame(RuntimeEnvironment.getApplication(), FusionEngine.getApplication());
    }
}
