/*
 * Checks that the SPI ServiceLoader finds the app's ApiHostConfig as the HostConfigService. It
 * also checks that the URLs are NetRequestManager.buildUrl results from a host and path: the
 * driver API URL ends in its versioned path, and the HD URL ends with a query mark.
 */
package serviceimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.HostConfigService;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiHostConfigTest {

    @Test
    public void theAppsHostConfigJoinsItsHostsAndPathsIntoTheBackendsUrls() {
        // iterator().next() takes the first registered implementation and throws if none is
        // registered.
        HostConfigService hosts = ServiceLoader.load(HostConfigService.class).iterator().next();
        assertTrue(hosts instanceof ApiHostConfig);
        assertEquals(NetRequestManager.buildUrl("api.app.example/biz-api/v1/driver/"), hosts.getDriverApiV1Url());
        assertTrue(hosts.getDriverApiV1Url().endsWith("/biz-api/v1/driver/"));
        // The account and passport logins share one address.
        assertEquals(hosts.getPassportLoginUrl(), hosts.getAccountLoginUrl());
        assertTrue(hosts.getHdUrl().endsWith("/d?"));
    }
}
