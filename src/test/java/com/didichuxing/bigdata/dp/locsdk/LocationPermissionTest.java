/*
 * Checks how the Utils permission helpers combine three inputs. These are the app's runtime
 * permissions, granted through Robolectric's shadow application, the system switch held by the
 * PermissionSwitchUtils singleton, and the static Config.sPermissionStrategy. reset refreshes the
 * switch and sets the strategy back to LOCATE_IF_ALL_PERMISSION_ALLOWED, so no test inherits
 * another's setting.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        PermissionSwitchUtils.getInstance().refreshPermissionSwitch();
        Config.sPermissionStrategy = Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    @Test
    public void permissionIsOkOnlyWhenTheAppPermissionAndTheSystemSwitchAreBothOn() {
        PermissionSwitchUtils.getInstance().setSystemPermissionSwitch(true);
        // The system switch alone is not enough while the app permission is missing.
        assertFalse(Utils.isLocationPermissionOk(app));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(Utils.isLocationPermissionOk(app));
        // With both the permission and the switch on, the all-permissions strategy allows
        // locating.
        assertTrue(Utils.isLocateAllowedByStrategy(app));

        Config.sPermissionStrategy = Config.LocatePermissonStrategy.LOCATE_IF_SYSTEM_PERMISSON_ALLOWED;
        // The system-permission strategy also allows it under the same conditions.
        assertTrue(Utils.isLocateAllowedByStrategy(app));
    }

    @Test
    public void backgroundLocationIsOkWhenAllLocationPermissionsAreGranted() {
        PermissionSwitchUtils.getInstance().setSystemPermissionSwitch(true);
        // The background permission is granted by its string name, together with fine location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                "android.permission.ACCESS_BACKGROUND_LOCATION");
        assertTrue(Utils.isBackgroundLocationOk(app));
    }
}
