/*
 * Checks that NetworkConfig.userAgent is static state shared across builders: building without a
 * user agent keeps the one an earlier builder set.
 */
package app.net.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetworkConfigTest {

    @Test
    public void aLaterBuilderKeepsTheUserAgentSetBefore() {
        new NetworkConfig.Builder().userAgent("driver/1.0").build();
        new NetworkConfig.Builder().build();
        assertEquals("driver/1.0", NetworkConfig.userAgent);
    }
}
