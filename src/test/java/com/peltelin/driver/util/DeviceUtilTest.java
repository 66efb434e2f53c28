/*
 * Checks the device id fallback and the IMEI validity rule.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void deviceIdFallsBackToBuildIdWhenNoImei() {
        // Clearing the cached id forces getDeviceId to compute a new one; with no IMEI available
        // the fallback id is expected, and its length equals IMEI_LENGTH.
        DeviceUtil.cachedSessionId = null;
        String id = DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication());
        assertEquals(DeviceUtil.buildFallbackId(), id);
        assertEquals(DeviceUtil.IMEI_LENGTH, id.length());
    }

    @Test
    public void imeiRule() {
        assertTrue(DeviceUtil.isValidImei("359881030314356"));
        // A 15-digit run of one repeated digit is refused, as are a 14-digit value and null.
        assertFalse(DeviceUtil.isValidImei("111111111111111"));
        assertFalse(DeviceUtil.isValidImei("35988103031435"));
        assertFalse(DeviceUtil.isValidImei(null));
    }
}
