/*
 * Loads GalroToApi through ComponentFactory, checks that the lookup returns GalroToApiImpl, and
 * calls destroy, which must return without throwing.
 */
package app.galroto;

import static org.junit.Assert.assertTrue;

import app.drivingapi.GalroToApi;

import component.ComponentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The self-driving service is found under its API, and ending it hands back to navigation without a fault. */
@RunWith(RobolectricTestRunner.class)
public class GalroToApiImplTest {

    @Test
    public void theServiceIsFoundAndEndsIntoNavigation() {
        // The implementation is looked up by its interface, so its registration must name
        // GalroToApi.
        GalroToApi api = ComponentFactory.load(GalroToApi.class).get();
        assertTrue(api instanceof GalroToApiImpl);
        api.destroy();
    }
}
