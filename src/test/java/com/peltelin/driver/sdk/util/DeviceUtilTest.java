/*
 * Checks that DeviceUtil.isGpsEnabled follows the GPS provider's state on the shadowed
 * LocationManager. It is true while the provider is enabled and false after it is switched off,
 * both on the same manager within one test.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void gpsSwitchedOffByTheUserIsNotEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(DeviceUtil.isGpsEnabled(app));

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(DeviceUtil.isGpsEnabled(app));
    }
}
