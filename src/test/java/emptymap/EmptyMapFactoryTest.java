/*
 * Uses the platform's ServiceLoader to check three things: a factory reporting the EMPTY_MAP
 * vendor is registered, it is an EmptyMapFactory, and the delegate it builds for the application
 * is an EmptyMap.
 */
package emptymap;

import static org.junit.Assert.assertTrue;

import com.didi.common.map.MapDelegateFactory;
import com.didi.common.map.MapVendor;
import com.didi.common.map.adapter.emptymapadapter.EmptyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ServiceLoader;

/** The empty map's factory is registered (META-INF/services) as the map SDK's factory of its vendor. */
@RunWith(RobolectricTestRunner.class)
public class EmptyMapFactoryTest {

    @Test
    public void theMapSdkFindsTheEmptyMapsFactoryByItsVendor() {
        MapDelegateFactory found = null;
        for (MapDelegateFactory factory : ServiceLoader.load(MapDelegateFactory.class)) {
            // The loop keeps the last factory with this vendor, so with a duplicate registration
            // the later one is the one checked.
            if (factory.getMapVendor() == MapVendor.EMPTY_MAP) {
                found = factory;
            }
        }
        assertTrue(found instanceof EmptyMapFactory);
        assertTrue(found.createMapDelegate(RuntimeEnvironment.getApplication(), false) instanceof EmptyMap);
    }
}
