/*
 * Verifies that RootCATransporter reads the static CommonParams.allowRootCACheck flag on every
 * call. While the flag is off it returns SslConfigProvider's default socket factory and trust
 * manager. Once the flag is on it returns the root pair, and the two always switch together.
 */
package com.didi.drivingrecorder.net.http;

import static org.junit.Assert.assertSame;

import didinet.SslConfigProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sign.CommonParams;

@RunWith(RobolectricTestRunner.class)
public class RootCATransporterTest {

    @After
    public void restore() {
        // The flag is static and shared, so it is turned off again after each test to leave later
        // tests on the default pair.
        CommonParams.allowRootCACheck = false;
    }

    @Test
    public void theRootCaSwitchPicksTheSocketFactoryAndTrustTogether() {
        RootCATransporter transporter = new RootCATransporter();
        SslConfigProvider ssl = SslConfigProvider.getInstance();

        assertSame(ssl.getDefaultSocketFactory(), transporter.getSslSocketFactory());
        assertSame(ssl.getDefaultTrustManager(), transporter.getTrustManager());

        CommonParams.allowRootCACheck = true;
        assertSame(ssl.getRootSocketFactory(), transporter.getSslSocketFactory());
        assertSame(ssl.getRootTrustManager(), transporter.getTrustManager());
    }
}
