/*
 * Looks up MapSettingSpi through ComponentFactory and checks that the registered implementation is
 * MapSettingAllowImpl and that it reports the switch off for the application.
 */
package navi.spi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bridge.MapSettingSpi;
import component.ComponentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapSettingAllowImplTest {

    @Test
    public void theAppsServiceLookupFindsTheMapSettingSwitchAndReadsIt() {
        // The instanceof check fails if another implementation is registered or none is.
        MapSettingSpi spi = ComponentFactory.getService(MapSettingSpi.class).get();
        assertTrue(spi instanceof MapSettingAllowImpl);
        // The map setting SDK's store holds no setting here, so the switch is off.
        assertFalse(spi.isAvailable(RuntimeEnvironment.getApplication()));
    }
}
